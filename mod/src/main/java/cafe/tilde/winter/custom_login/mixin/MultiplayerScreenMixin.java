package cafe.tilde.winter.custom_login.mixin;

import cafe.tilde.winter.custom_login.gui.LoginOnboardingScreen;
import cafe.tilde.winter.custom_login.util.CustomLoginSession;
import cafe.tilde.winter.custom_login.util.LoginServerMotdSequence;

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
     * Every multiplayer connect goes through here, so joining a server can switch or keep the
     * login.
     */
    @Redirect(method = "connect()V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screen/multiplayer/MultiplayerScreen;connect(Lnet/minecraft/client/network/ServerInfo;)V")
    )
    public void goToLoginScreenIfNeeded(class_500 instance, class_642 entry) {
        // Only checked when assertions are enabled; otherwise a null client fails on the next
        // line.
        assert this.field_22787 != null;
        // Exact class match, so a subclass of CustomLoginSession is treated as a normal login.
        if (this.field_22787.method_1548().getClass().equals(CustomLoginSession.class))
        {
            CustomLoginSession customSession = (CustomLoginSession) this.field_22787.method_1548();
            // Same server as the custom login was made for, so keep that login and connect.
            // A custom session is reused only for the exact address string it was created for.
            if (customSession.getServerAddress().equals(entry.field_3761))
            {
                class_412.method_36877(this, this.field_22787, class_639.method_2950(entry.field_3761), entry);
            }
            else if (LoginServerMotdSequence.endsInMarker(entry.field_3757.method_10851()))
            {
                ((MinecraftClientAccessor) this.field_22787).setSessionService(((CustomLoginSession) this.field_22787.method_1548()).getOldSessionService());
                ((MinecraftClientAccessor) this.field_22787).setSession(((CustomLoginSession) this.field_22787.method_1548()).getOldSession());
                // The last four characters go to the sequence. For example, "Welcome§a§1" gives
                // "§a§1".
                String motd = entry.field_3757.method_10851();
                this.field_22787.method_1507(new LoginOnboardingScreen(instance, new LoginServerMotdSequence(motd.substring(motd.length() - 4)), entry));
            }
            else
            {
                ((MinecraftClientAccessor) this.field_22787).setSessionService(((CustomLoginSession) this.field_22787.method_1548()).getOldSessionService());
                ((MinecraftClientAccessor) this.field_22787).setSession(((CustomLoginSession) this.field_22787.method_1548()).getOldSession());
                // Both old values were read from the custom session before setSession replaced it.
                // Putting setSession first would make the next read use the restored session
                // instead.
                // A different server is joined with the restored login, never the custom one.
                class_412.method_36877(this, this.field_22787, class_639.method_2950(entry.field_3761), entry);
            }
        }
        else if (LoginServerMotdSequence.endsInMarker(entry.field_3757.method_10851()))
        {
            String motd = entry.field_3757.method_10851();
            // With a normal login, a MOTD ending in §0 or §1 opens onboarding instead of
            // connecting.
            this.field_22787.method_1507(new LoginOnboardingScreen(instance, new LoginServerMotdSequence(motd.substring(motd.length() - 4)), entry));
        }
        else
        {
            // With a plain session and no marker, the join goes ahead with no login step.
            class_412.method_36877(this, this.field_22787, class_639.method_2950(entry.field_3761), entry);
        }
    }
}
