package com.mojang.authlib.minecraft;

/** Stand-in for authlib's MinecraftSessionService, not its code: the client only holds and swaps it. */
public interface MinecraftSessionService {
}
