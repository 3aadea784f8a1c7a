package net.minecraft;

/** Stand-in for Minecraft 1.18.2's ServerAddress (class_639), not the game's code. */
public final class class_639 {
    private final String host;
    private final int port;

    private class_639(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** parse: "host" or "host:port", 25565 by default. */
    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        return colon < 0 ? new class_639(address, 25565)
                : new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    @Override
    public String toString() {
        return this.host + ":" + this.port;
    }
}
