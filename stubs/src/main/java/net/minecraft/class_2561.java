package net.minecraft;

/** Stand-in for Minecraft 1.18.2's Text (class_2561), not the game's code. */
public interface class_2561 {
    /** getString */
    String method_10851();
}
