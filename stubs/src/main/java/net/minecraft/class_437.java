package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.18.2's Screen (class_437) with DrawableHelper's text methods, not the
 * game's code: drawing adds lines of text to class_4587, and the console lists the widgets.
 */
public abstract class class_437 {
    public final List<class_339> widgets = new ArrayList<>();
    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** width, height */
    protected int field_22789;
    protected int field_22790;
    /** textRenderer */
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init(client, width, height), as setScreen calls it. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        this.widgets.clear();
        this.method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_339> T method_37063(T widget) {
        this.widgets.add(widget);
        return widget;
    }

    /** render */
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
    }

    /** renderBackground */
    public void method_25420(class_4587 matrices) {
    }

    /** drawCenteredText */
    public static void method_27534(class_4587 matrices, class_327 textRenderer, class_2561 text, int x, int y, int color) {
        matrices.drawn.add(text.method_10851());
    }

    /** drawCenteredText for a plain string */
    public static void method_25300(class_4587 matrices, class_327 textRenderer, String text, int x, int y, int color) {
        matrices.drawn.add(text);
    }

    /** drawTextWithShadow */
    public static void method_27535(class_4587 matrices, class_327 textRenderer, class_2561 text, int x, int y, int color) {
        matrices.drawn.add(text.method_10851());
    }
}
