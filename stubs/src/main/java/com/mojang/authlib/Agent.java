package com.mojang.authlib;

/** Stand-in for authlib's Agent, not its code: the game a login is for, sent with each login. */
public class Agent {
    public static final Agent MINECRAFT = new Agent("Minecraft", 1);

    private final String name;
    private final int version;

    public Agent(String name, int version) {
        this.name = name;
        this.version = version;
    }
}
