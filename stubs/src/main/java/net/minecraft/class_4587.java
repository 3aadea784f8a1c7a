package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.18.2's MatrixStack (class_4587), not the game's code: it collects the text a screen draws. */
public class class_4587 {
    public final List<String> drawn = new ArrayList<>();
}
