/*
 * Shows a two-button prompt for a server entry, with the message and right-hand button chosen by
 * whether the MOTD sequence says login is required. The left button always hands parent, sequence
 * and entry on to FetchLoginInfoScreen. The right button either returns to the parent screen or
 * connects straight to the entry.
 */
package cafe.tilde.winter.custom_login.gui;

import cafe.tilde.winter.custom_login.util.LoginServerMotdSequence;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_639;
import net.minecraft.class_642;

/**
 * MultiplayerScreenMixin opens this for entries whose MOTD ends in §0 or §1. Parent, sequence and
 * entry are passed on unchanged to the next screen.
 * First screen for a server entry that offers custom login. The left button goes on to
 * FetchLoginInfoScreen; the right one depends on isLoginRequired.
 */
public class LoginOnboardingScreen extends class_437 {
    private final class_437 parent;
    private final LoginServerMotdSequence motdSequence;
    private final class_642 entry;

    public LoginOnboardingScreen(class_437 parent, LoginServerMotdSequence motdSequence, class_642 entry) {
        super(new class_2588("gui.custom_login.onboarding.title"));
        this.parent = parent;
        this.motdSequence = motdSequence;
        this.entry = entry;
    }

    @Override
    public void method_25426() {
        super.method_25426();
        // Both buttons are 200 wide, 40 pixels above the bottom, with a 2-pixel gap at the centre:
        // at width 640 the left starts at x 119 and ends at 319, and the right starts at 321.
        this.method_37063(new class_4185(
            this.field_22789 / 2 - 201,
            this.field_22790 - 40,
            200,
            20,
            new class_2588("gui.custom_login.logIn"),
            (button) -> {
                assert this.field_22787 != null;

                this.field_22787.method_1507(new FetchLoginInfoScreen(parent, motdSequence, entry));
            }
        ));

        class_2588 noButtonText = new class_2588(
            motdSequence.isLoginRequired() ? "gui.back" : "gui.custom_login.onboarding.continue"
        );
        this.method_37063(new class_4185(
            this.field_22789 / 2 + 1,
            this.field_22790 - 40,
            200,
            20,
            noButtonText,
            (button) -> {
                assert this.field_22787 != null;

                // When login is required there is no way past this screen except logging in, so
                // this button only goes back to the parent.
                if (motdSequence.isLoginRequired()) {
                    this.field_22787.method_1507(parent);
                } else {
                    // Skips login and connects using the entry's parsed address, with parent as
                    // the screen to return to.
                    class_412.method_36877(parent, class_310.method_1551(), class_639.method_2950(entry.field_3761), entry);
                }
            }
        ));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // Title in white (0xFFFFFF) at y 20, above the grey (0x808080) message at y 50.
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 16777215);
        class_2588 messageText = new class_2588(
            motdSequence.isLoginRequired() ? "gui.custom_login.onboarding.required" : "gui.custom_login.onboarding.optional"
        );

        method_27534(
            matrices,
            this.field_22793,
            messageText,
            this.field_22789 / 2,
            50,
            8421504
        );

        // Drawn last so the buttons appear over the background and text.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
