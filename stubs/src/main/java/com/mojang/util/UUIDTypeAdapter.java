package com.mojang.util;

import java.util.UUID;

/** Stand-in for authlib's UUIDTypeAdapter, not its code: UUIDs written without dashes. */
public class UUIDTypeAdapter {
    public static String fromUUID(UUID uuid) {
        return uuid.toString().replace("-", "");
    }

    public static UUID fromString(String id) {
        return UUID.fromString(id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
    }
}
