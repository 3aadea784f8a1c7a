package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.18.2's MultiplayerScreen (class_500), not the game's code: the server list. */
public class class_500 extends class_437 {
    private final List<class_642> servers;
    private class_642 selected;
    private class_4185 joinButton;

    public class_500(List<class_642> servers) {
        super(new class_2585("Play Multiplayer"));
        this.servers = servers;
    }

    @Override
    protected void method_25426() {
        this.joinButton = this.method_37063(new class_4185(0, 0, 100, 20, new class_2585("Join Server"), button -> this.method_2536()));
        this.joinButton.field_22763 = this.selected != null;
    }

    public void select(int index) {
        this.selected = this.servers.get(index);
        this.joinButton.field_22763 = true;
    }

    /** connect(): joins the selected server. */
    public void method_2536() {
        this.method_2548(this.selected);
    }

    /** connect(ServerInfo) */
    private void method_2548(class_642 entry) {
        class_412.method_36877(this, this.field_22787, class_639.method_2950(entry.field_3761), entry);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_27534(matrices, this.field_22793, this.field_22785, 0, 0, 0);
        for (class_642 server : this.servers) {
            // Unlike the game's server list widget, each server becomes one drawn text line such
            // as "> 1. Name (address): MOTD", where the marker shows the selection and indexOf
            // numbers the servers from 1.
            method_25300(matrices, this.field_22793, (server == this.selected ? "> " : "  ") + (this.servers.indexOf(server) + 1) + ". "
                    + server.field_3752 + " (" + server.field_3761 + "): " + server.field_3757.method_10851(), 0, 0, 0);
        }
    }
}
