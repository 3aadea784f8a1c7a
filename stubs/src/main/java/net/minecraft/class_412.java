package net.minecraft;

/**
 * Stand-in for Minecraft 1.18.2's ConnectScreen (class_412), not the game's code: it shows where
 * it connects, as whom and with which session service; no connection is made.
 */
public class class_412 extends class_437 {
    private final class_437 parent;
    private final String[] lines;

    private class_412(class_437 parent, String... lines) {
        super(new class_2585("Connecting to the server..."));
        this.parent = parent;
        this.lines = lines;
    }

    /** connect */
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info) {
        client.method_1507(new class_412(parent, "Address: " + address, "Player: " + client.method_1548().method_1676(),
                "Session service: " + client.method_1495()));
    }

    @Override
    protected void method_25426() {
        this.method_37063(new class_4185(0, 0, 200, 20, new class_2588("gui.cancel"), button -> this.field_22787.method_1507(this.parent)));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_27534(matrices, this.field_22793, this.field_22785, 0, 0, 0);
        for (String line : this.lines) {
            method_25300(matrices, this.field_22793, line, 0, 0, 0);
        }
    }
}
