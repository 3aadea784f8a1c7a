package net.minecraft;

/** Stand-in for Minecraft 1.18.2's Toast (class_368), not the game's code: the console prints it. */
public interface class_368 {
}
