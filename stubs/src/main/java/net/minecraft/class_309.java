package net.minecraft;

/** Stand-in for Minecraft 1.18.2's Keyboard (class_309), not the game's code. */
public class class_309 {
    /** setRepeatEvents: the console has no held keys, so nothing repeats either way. */
    public void method_1462(boolean repeatEvents) {
    }
}
