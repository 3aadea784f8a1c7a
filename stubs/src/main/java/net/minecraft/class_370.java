package net.minecraft;

/** Stand-in for Minecraft 1.18.2's SystemToast (class_370), not the game's code. */
public class class_370 implements class_368 {
    private final class_2561 title;
    private final class_2561 description;

    public class_370(class_371 type, class_2561 title, class_2561 description) {
        this.title = title;
        this.description = description;
    }

    @Override
    public String toString() {
        return this.title.method_10851() + ": " + this.description.method_10851();
    }

    /** Type */
    public enum class_371 {
        field_36445
    }
}
