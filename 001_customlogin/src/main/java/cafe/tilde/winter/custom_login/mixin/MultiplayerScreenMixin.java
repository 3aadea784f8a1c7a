package cafe.tilde.winter.custom_login.mixin;

import cafe.tilde.winter.custom_login.CustomLoginSession;
import cafe.tilde.winter.custom_login.LoginServerMotdSequence;
import cafe.tilde.winter.custom_login.gui.LoginOnboardingScreen;

import net.minecraft.class_2561;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_500;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_500.class)
public abstract class MultiplayerScreenMixin extends class_437 {
    protected MultiplayerScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * This replaces connect()'s inner call to connect(ServerInfo), so every join from this screen
     * passes through here. instance becomes the onboarding screen's parent.
     */
    @Redirect(
        method = "connect()V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screen/multiplayer/MultiplayerScreen;connect(Lnet/minecraft/client/network/ServerInfo;)V"
        )
    )
    public void goToLoginScreenIfNeeded(class_500 instance, class_642 entry) {
        assert this.field_22787 != null;

        // This is an exact class match, so subclasses of CustomLoginSession take the non-custom
        // branches.
        if (this.field_22787.method_1548().getClass().equals(CustomLoginSession.class)) {
            // A custom session is reused only for the exact address string it was created for.
            if (((CustomLoginSession) this.field_22787.method_1548()).getServerAddress().equals(entry.field_3761)) {
                class_412.method_36877(this, this.field_22787, class_639.method_2950(entry.field_3761), entry);
            } else if (!entry.field_3757.method_10851().endsWith("§0") && !entry.field_3757.method_10851().endsWith("§1")) {
                ((MinecraftClientAccessor) this.field_22787).setSessionService(((CustomLoginSession) this.field_22787.method_1548()).getOldSessionService());
                ((MinecraftClientAccessor) this.field_22787).setSession(((CustomLoginSession) this.field_22787.method_1548()).getOldSession());
                // Both old values were read from the custom session before setSession replaced it.
                // Putting setSession first would make the next read use the restored session
                // instead.
                class_412.method_36877(this, this.field_22787, class_639.method_2950(entry.field_3761), entry);
            } else {
                // The last four characters, the marker and the two before it, go to
                // LoginServerMotdSequence. For a 12-character MOTD that is indices 8 to 11.
                String motd = entry.field_3757.method_10851();
                this.field_22787.method_1507(new LoginOnboardingScreen(instance, new LoginServerMotdSequence(
                    motd.substring(motd.length() - 4)
                ), entry));
            }
        } else if (!entry.field_3757.method_10851().endsWith("§0") && !entry.field_3757.method_10851().endsWith("§1")) {
            // With a plain session and no marker, the join goes ahead with no login step.
            class_412.method_36877(this, this.field_22787, class_639.method_2950(entry.field_3761), entry);
        } else {
            String motd = entry.field_3757.method_10851();
            this.field_22787.method_1507(new LoginOnboardingScreen(instance, new LoginServerMotdSequence(
                    motd.substring(motd.length() - 4)
            ), entry));
        }
    }
}
