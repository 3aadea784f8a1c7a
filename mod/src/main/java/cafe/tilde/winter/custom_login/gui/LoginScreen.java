/*
 * Asks for a username and password for the service named in a YggdrasilMetadata, logs in through
 * LoginHelper, and on success installs the resulting session and session service on field_22787,
 * then connects to the entry's address. Init builds a CustomLoginEnvironment from the metadata
 * along with the two fields and the Log in and Cancel buttons. Log in passes the field texts to
 * logInAndContinue. That method disables logInButton while the attempt runs and enables it again
 * only on failure, so a second attempt cannot start while one is pending. Cancel returns to
 * parent.
 */
package cafe.tilde.winter.custom_login.gui;

import cafe.tilde.winter.custom_login.mixin.MinecraftClientAccessor;
import cafe.tilde.winter.custom_login.util.CustomLoginEnvironment;
import cafe.tilde.winter.custom_login.util.LoginHelper;
import cafe.tilde.winter.custom_login.util.YggdrasilMetadata;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_370;
import net.minecraft.class_412;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_639;
import net.minecraft.class_642;

public class LoginScreen extends class_437 {
    private final class_437 parent;
    private final YggdrasilMetadata yggdrasilMetadata;
    private final class_642 entry;

    /**
     * Rebuilt on every init; logInAndContinue always uses the current one.
     */
    private CustomLoginEnvironment environment;
    private class_342 usernameField;
    private class_342 passwordField;
    private class_4185 logInButton;


    /**
     * The title formats the metadata's name.
     */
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
        // Kept true while the fields are shown; reset to false on Cancel and after a successful
        // login.
        this.field_22787.field_1774.method_1462(true);

        this.environment = CustomLoginEnvironment.create(this.yggdrasilMetadata);

        this.usernameField = this.method_37063(new class_342(
                this.field_22793, this.field_22789 / 2 - 100, this.field_22790 / 2 - 20, 200, 20,
                new class_2588("gui.custom_login.username")));

        this.passwordField = this.method_37063(new class_342(
                this.field_22793, this.field_22789 / 2 - 100, this.field_22790 / 2 + 20, 200, 20,
                new class_2588("gui.custom_login.password")));

        // Both buttons sit at height - 40, Log in ending at width/2 and Cancel starting there.
        this.logInButton = this.method_37063(new class_4185(this.field_22789 / 2 - 200, this.field_22790 - 40, 200, 20,
                new class_2588("gui.custom_login.logIn"), button -> {

            // The field texts are read at click time, so edits made after an earlier failure are
            // used.
            this.logInAndContinue(this.usernameField.method_1882(), this.passwordField.method_1882());
        }));

        this.method_37063(new class_4185(this.field_22789 / 2, this.field_22790 - 40, 200, 20,
                new class_2588("gui.cancel"), button -> {
            assert this.field_22787 != null;
            this.field_22787.field_1774.method_1462(false);
            this.field_22787.method_1507(this.parent);
        }));


    }

    private void logInAndContinue(String username, String password) {
        assert this.field_22787 != null;

        // Stays disabled until the exceptionally branch turns it back on; success leaves it
        // disabled because the screen is replaced.
        this.logInButton.field_22763 = false;

        // The login runs on its own thread instead of the render thread
        // That thread ends once the login has run.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        //noinspection UnstableApiUsage
        LoginHelper.logIn(username, password, this.environment, this.entry, executor)
                .thenAccept(sessionWithService -> {
                    ((MinecraftClientAccessor) this.field_22787).setSession(sessionWithService.getSession());
                    ((MinecraftClientAccessor) this.field_22787).setSessionService(sessionWithService.getService());

                    this.field_22787.method_1566().method_1999(
                            new class_370(
                                    class_370.class_371.field_36445,
                                    new class_2588("gui.custom_login.success.title"),
                                    new class_2588("gui.custom_login.success.description")));

                    // The toast and this call run on the login thread; only the connect is handed
                    // to execute.
                    this.field_22787.field_1774.method_1462(false);
                    this.field_22787.execute(() -> {
                        class_412.method_36877(
                                this.parent, this.field_22787,
                                class_639.method_2950(this.entry.field_3761), this.entry);
                    });
                })
                .exceptionally(e -> {
                    this.field_22787.method_1566().method_1999(
                            new class_370(
                                    class_370.class_371.field_36445,
                                    new class_2588("gui.custom_login.login.failed"),
                                    new class_2585(e.getCause().getMessage())));

                    // Enabling the button again allows a retry with the same environment and
                    // edited fields.
                    this.logInButton.field_22763 = true;
                    return null;
                });
        // shutdown only refuses new tasks, so calling it before the future completes does not
        // cancel the login already submitted.
        executor.shutdown();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        // The service's message is drawn in grey under the title.
        method_25300(matrices, this.field_22793, this.yggdrasilMetadata.message, this.field_22789 / 2, 40, 0xAAAAAA);

        // Labels sit 10 pixels above their fields: the username field at height/2 - 20, the
        // password field at height/2 + 20.
        method_27535(matrices, this.field_22793,
                new class_2588("gui.custom_login.email"),
                this.field_22789 / 2 - 100, this.field_22790 / 2 - 30, 0xFFFFFF);
        method_27535(matrices, this.field_22793,
                new class_2588("gui.custom_login.password"),
                this.field_22789 / 2 - 100, this.field_22790 / 2 + 10, 0xFFFFFF);

        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
