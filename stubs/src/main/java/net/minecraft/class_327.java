package net.minecraft;

/** Stand-in for Minecraft 1.18.2's TextRenderer (class_327), not the game's code: text is drawn into class_4587. */
public class class_327 {
}
