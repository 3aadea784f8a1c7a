package net.minecraft;

/** Stand-in for Minecraft 1.18.2's TextFieldWidget (class_342), not the game's code. */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(message);
    }

    /** getText */
    public String method_1882() {
        return this.text;
    }

    /** setMaxLength */
    public void method_1880(int maxLength) {
        // Unlike the game's setMaxLength, this does not cut text that is already longer than the
        // new limit.
        this.maxLength = maxLength;
    }

    @Override
    public void type(String text) {
        this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
    }

    @Override
    public String describe() {
        return "field \"" + this.message.method_10851() + "\": \"" + this.text + "\"";
    }
}
