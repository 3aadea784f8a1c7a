package cafe.tilde.winter.custom_login.util;

import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.util.Optional;

import net.minecraft.class_320;

/**
 * A session from a server's own login service. It keeps the session and session service that
 * were in place before it, and the exact server address it was made for, so that
 * MultiplayerScreenMixin can restore them for any other server.
 */
public class CustomLoginSession extends class_320 {
    private final class_320 oldSession;
    private final MinecraftSessionService oldSessionService;
    private final String serverAddress;

    public CustomLoginSession(String username, String uuid, String accessToken, Optional<String> xuid, Optional<String> clientId,
                              class_320.class_321 accountType, class_320 oldSession, MinecraftSessionService oldSessionService,
                              String serverAddress) {
        super(username, uuid, accessToken, xuid, clientId, accountType);
        this.oldSession = oldSession;
        this.oldSessionService = oldSessionService;
        this.serverAddress = serverAddress;
    }

    public class_320 getOldSession() {
        return oldSession;
    }

    public MinecraftSessionService getOldSessionService() {
        return oldSessionService;
    }

    public String getServerAddress() {
        return serverAddress;
    }
}
