package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Minecraft 1.18.2's ToastManager (class_374), not the game's code: it keeps every toast for the console. */
public class class_374 {
    public final List<class_368> toasts = Collections.synchronizedList(new ArrayList<>());

    /** add */
    public void method_1999(class_368 toast) {
        this.toasts.add(toast);
    }
}
