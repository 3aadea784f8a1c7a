package cafe.tilde.winter.custom_login.gui;

import cafe.tilde.winter.custom_login.CustomLoginEnvironment;
import cafe.tilde.winter.custom_login.CustomLoginSession;
import cafe.tilde.winter.custom_login.YggdrasilMetadata;
import cafe.tilde.winter.custom_login.mixin.MinecraftClientAccessor;

import com.mojang.authlib.Agent;
import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;
import com.mojang.authlib.yggdrasil.YggdrasilUserAuthentication;
import com.mojang.util.UUIDTypeAdapter;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_320;
import net.minecraft.class_342;
import net.minecraft.class_370;
import net.minecraft.class_412;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_639;
import net.minecraft.class_642;

/**
 * Logs in against the hosts named in the metadata, then joins entry with the resulting session.
 */
public class LoginScreen extends class_437 {
    private final class_437 parent;
    private final YggdrasilMetadata yggdrasilMetadata;
    private final class_642 entry;
    private CustomLoginEnvironment environment;

    private class_342 usernameField;
    private class_342 passwordField;

    protected LoginScreen(class_437 parent, YggdrasilMetadata yggdrasilMetadata, class_642 entry) {
        super(new class_2588("gui.custom_login.login.title", yggdrasilMetadata.name));
        this.parent = parent;
        this.yggdrasilMetadata = yggdrasilMetadata;
        this.entry = entry;
    }

    @Override
    public void method_25426() {
        super.method_25426();
        assert this.field_22787 != null;

        this.environment = CustomLoginEnvironment.create(yggdrasilMetadata);
        this.usernameField = this.method_37063(
                new class_342(this.field_22793, this.field_22789 / 2 - 100, this.field_22790 / 2 - 20, 200, 20, new class_2588("gui.custom_login.username"))
        );
        this.passwordField = this.method_37063(
                new class_342(this.field_22793, this.field_22789 / 2 - 100, this.field_22790 / 2 + 20, 200, 20, new class_2588("gui.custom_login.password"))
        );

        // The log-in and cancel buttons are each 200 wide, at center-200 and center, so they touch
        // with no gap.
        this.method_37063(new class_4185(
                this.field_22789 / 2 - 200,
                this.field_22790 - 40,
                200,
                20,
                new class_2588("gui.custom_login.logIn"),
                (button) -> {
                    String username = this.usernameField.method_1882();
                    String password = this.passwordField.method_1882();
                    // Each attempt gets a fresh random client token; nothing from an earlier
                    // attempt is reused.
                    String clientToken = UUID.randomUUID().toString();

                    YggdrasilAuthenticationService yas = new YggdrasilAuthenticationService(this.field_22787.method_1487(), clientToken, this.environment);
                    YggdrasilUserAuthentication yua = (YggdrasilUserAuthentication) yas.createUserAuthentication(Agent.MINECRAFT);
                    yua.setUsername(username);
                    yua.setPassword(password);

                    try {
                        // On AuthenticationException, the session is not touched, no join happens
                        // and this screen stays open.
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
                            this.field_22787.method_1548(),
                            this.field_22787.method_1495(),
                            entry.field_3761
                        );

                        ((MinecraftClientAccessor) this.field_22787).setSession(session);
                        ((MinecraftClientAccessor) this.field_22787).setSessionService(yas.createMinecraftSessionService());
                        this.field_22787.method_1566().method_1999(new class_370(
                                class_370.class_371.field_36445,
                                new class_2588("gui.custom_login.success.title"),
                                new class_2588("gui.custom_login.success.description")
                        ));
                        // This is reached only after a successful login, once the new session and
                        // session service are set.
                        class_412.method_36877(parent, this.field_22787, class_639.method_2950(entry.field_3761), entry);
                    } catch (AuthenticationException e) {
                        // Only AuthenticationException is caught, and its message is shown as-is
                        // in the toast.
                        this.field_22787.method_1566().method_1999(new class_370(
                                class_370.class_371.field_36445,
                                new class_2588("gui.custom_login.login.failed"),
                                new class_2585(e.getMessage())
                        ));
                    }
                }
        ));
        this.method_37063(new class_4185(
                this.field_22789 / 2,
                this.field_22790 - 40,
                200,
                20,
                new class_2588("gui.cancel"),
                (button) -> {
                    assert this.field_22787 != null;

                    this.field_22787.method_1507(this.parent);
                }
        ));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 16777215);
        // Each label sits 10 pixels above its field: the fields are at height/2-20 and
        // height/2+20, the labels at height/2-30 and height/2+10. The username field is labelled
        // with the email key.
        method_27535(
                matrices,
                this.field_22793,
                new class_2588("gui.custom_login.email"),
                this.field_22789 / 2 - 100,
                this.field_22790 / 2 - 30,
                16777215
        );
        method_27535(
                matrices,
                this.field_22793,
                new class_2588("gui.custom_login.password"),
                this.field_22789 / 2 - 100,
                this.field_22790 / 2 + 10,
                16777215
        );
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
