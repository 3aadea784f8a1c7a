package net.minecraft;

/** Stand-in for Minecraft 1.18.2's ClickableWidget (class_339), not the game's code: the console lists, clicks and types into it. */
public abstract class class_339 {
    /** active */
    public boolean field_22763 = true;
    protected final class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public void click() {
    }

    public void type(String text) {
    }

    public abstract String describe();
}
