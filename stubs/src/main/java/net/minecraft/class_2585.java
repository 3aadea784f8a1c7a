package net.minecraft;

/** Stand-in for Minecraft 1.18.2's LiteralText (class_2585), not the game's code. */
public class class_2585 implements class_2561 {
    private final String string;

    public class_2585(String string) {
        this.string = string;
    }

    @Override
    public String method_10851() {
        return this.string;
    }
}
