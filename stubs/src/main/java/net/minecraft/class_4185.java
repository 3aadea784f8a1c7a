package net.minecraft;

/** Stand-in for Minecraft 1.18.2's ButtonWidget (class_4185), not the game's code. */
public class class_4185 extends class_339 {
    private final class_4241 onPress;

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(message);
        this.onPress = onPress;
    }

    @Override
    public void click() {
        // Unlike the game's button, a click here skips the visibility check and plays no sound.
        if (this.field_22763) {
            this.onPress.onPress(this);
        }
    }

    @Override
    public String describe() {
        return "button \"" + this.message.method_10851() + "\"" + (this.field_22763 ? "" : " (inactive)");
    }

    /** PressAction */
    public interface class_4241 {
        void onPress(class_4185 button);
    }
}
