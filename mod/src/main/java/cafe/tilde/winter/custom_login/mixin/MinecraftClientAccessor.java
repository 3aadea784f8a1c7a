package cafe.tilde.winter.custom_login.mixin;

import com.mojang.authlib.minecraft.MinecraftSessionService;

import net.minecraft.class_310;
import net.minecraft.class_320;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

// used only for switching back from CustomLoginSession to the login they came in with
@Mixin(class_310.class)
public interface MinecraftClientAccessor {
    @Accessor
    @Mutable
    void setSession(class_320 session);

    @Accessor
    @Mutable
    void setSessionService(MinecraftSessionService service);
}
