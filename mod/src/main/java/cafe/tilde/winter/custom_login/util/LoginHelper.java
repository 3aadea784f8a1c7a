package cafe.tilde.winter.custom_login.util;

import com.mojang.authlib.Agent;
import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;
import com.mojang.authlib.yggdrasil.YggdrasilUserAuthentication;
import com.mojang.util.UUIDTypeAdapter;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;

import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_642;

/**
 * Logs in against the hosts named in the environment and makes the session to join entry with.
 */
public class LoginHelper {
    /**
     * Runs the login on executor. The future holds the new session with the login server's session
     * service; on AuthenticationException it fails with that exception as the cause.
     */
    public static CompletableFuture<SessionWithService> logIn(String username, String password, CustomLoginEnvironment environment,
                                                              class_642 entry, Executor executor) {
        return CompletableFuture.supplyAsync(() -> {
            class_310 client = class_310.method_1551();
            // Each attempt gets a fresh random client token; nothing from an earlier
            // attempt is reused.
            String clientToken = UUID.randomUUID().toString();

            YggdrasilAuthenticationService yas = new YggdrasilAuthenticationService(client.method_1487(), clientToken, environment);
            YggdrasilUserAuthentication yua = (YggdrasilUserAuthentication) yas.createUserAuthentication(Agent.MINECRAFT);
            yua.setUsername(username);
            yua.setPassword(password);

            try {
                // On AuthenticationException, the session is not touched, no join happens
                // and the login screen stays open.
                yua.logIn();
                // Name, id and token are read before logOut because the session below
                // still needs them.
                String name = yua.getSelectedProfile().getName();
                String uuid = UUIDTypeAdapter.fromUUID(yua.getSelectedProfile().getId());
                String token = yua.getAuthenticatedToken();
                yua.logOut();

                // The session and method_1495 that were in place before this login are
                // stored here. MultiplayerScreenMixin restores them through getOldSession
                // and getOldSessionService. entry.field_3761 ties the new session to this
                // exact server address.
                class_320 session = new CustomLoginSession(
                    name,
                    uuid,
                    token,
                    Optional.empty(),
                    Optional.empty(),
                    class_320.class_321.field_1988,
                    client.method_1548(),
                    client.method_1495(),
                    entry.field_3761
                );
                return new SessionWithService(session, yas.createMinecraftSessionService());
            } catch (AuthenticationException e) {
                // Only AuthenticationException is caught, and its message is shown as-is
                // in the toast.
                throw new CompletionException(e);
            }
        }, executor);
    }
}
