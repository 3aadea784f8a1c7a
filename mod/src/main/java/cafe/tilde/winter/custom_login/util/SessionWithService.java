/*
 * Pairs a client session with the session service meant to go with it; both references are fixed
 * at construction and handed back unchanged by the getters, with no null checks.
 */
package cafe.tilde.winter.custom_login.util;

import com.mojang.authlib.minecraft.MinecraftSessionService;

import net.minecraft.class_320;

public class SessionWithService {
    private final class_320 session;
    private final MinecraftSessionService service;

    public SessionWithService(class_320 session, MinecraftSessionService service) {
        this.session = session;
        this.service = service;
    }

    public class_320 getSession() {
        return session;
    }

    public MinecraftSessionService getService() {
        return service;
    }
}
