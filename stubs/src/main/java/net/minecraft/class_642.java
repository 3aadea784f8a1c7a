package net.minecraft;

/** Stand-in for Minecraft 1.18.2's ServerInfo (class_642), not the game's code. */
public class class_642 {
    /** name */
    public final String field_3752;
    /** address */
    public final String field_3761;
    /** label: the MOTD the server answered with */
    public final class_2561 field_3757;

    public class_642(String name, String address, String motd) {
        this.field_3752 = name;
        this.field_3761 = address;
        this.field_3757 = new class_2585(motd);
    }
}
