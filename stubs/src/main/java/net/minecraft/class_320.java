package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft 1.18.2's Session (class_320), not the game's code. */
public class class_320 {
    private final String username;

    public class_320(String username, String uuid, String accessToken, Optional<String> xuid, Optional<String> clientId, class_321 accountType) {
        this.username = username;
    }

    /** getUsername */
    public String method_1676() {
        return this.username;
    }

    /** AccountType */
    public enum class_321 {
        field_1988
    }
}
