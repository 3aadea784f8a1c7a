package net.minecraft.client.main;

import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_500;
import net.minecraft.class_642;

/**
 * Stand-in for Minecraft 1.18.2's main class, not the game's code. Arguments: --username NAME for
 * the offline session to start with, and --server 'Name|address|MOTD', once for each server listed.
 */
public class Main {
    public static void main(String[] args) throws InterruptedException {
        String username = "Player";
        List<class_642> servers = new ArrayList<>();
        // Only --username and --server are read, as flag and value pairs, so any other pair and a
        // trailing lone argument are skipped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--username")) {
                username = args[i + 1];
            } else if (args[i].equals("--server")) {
                // A value such as 'Hub|host:25565|Welcome' gives the name, address and MOTD, and
                // with no second '|' the MOTD is empty.
                String[] server = args[i + 1].split("\\|", 3);
                servers.add(new class_642(server[0], server[1], server.length > 2 ? server[2] : ""));
            }
        }
        String uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8)).toString();
        class_310 client = new class_310(
                new class_320(username, uuid, "0", Optional.empty(), Optional.empty(), class_320.class_321.field_1988),
                new MinecraftSessionService() {
                    @Override
                    public String toString() {
                        return "the game's own (offline)";
                    }
                });
        client.method_1507(new class_500(servers));
        client.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
