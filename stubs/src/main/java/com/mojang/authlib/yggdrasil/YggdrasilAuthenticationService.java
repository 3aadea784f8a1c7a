package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.Agent;
import com.mojang.authlib.Environment;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.net.Proxy;

/** Stand-in for authlib's YggdrasilAuthenticationService, not its code: the hosts, proxy and client token that logins use. */
public class YggdrasilAuthenticationService {
    final Proxy proxy;
    final String clientToken;
    final Environment environment;

    public YggdrasilAuthenticationService(Proxy proxy, String clientToken, Environment environment) {
        this.proxy = proxy;
        this.clientToken = clientToken;
        this.environment = environment;
    }

    public YggdrasilUserAuthentication createUserAuthentication(Agent agent) {
        return new YggdrasilUserAuthentication(this, agent);
    }

    /** A session service of the environment's session host. */
    public MinecraftSessionService createMinecraftSessionService() {
        return new MinecraftSessionService() {
            @Override
            public String toString() {
                return environment.getName() + " at " + environment.getSessionHost();
            }
        };
    }
}
