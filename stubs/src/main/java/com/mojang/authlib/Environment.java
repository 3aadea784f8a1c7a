package com.mojang.authlib;

/** Stand-in for authlib's Environment, not its code: the hosts of a login service. */
public interface Environment {
    String getAuthHost();

    String getAccountsHost();

    String getSessionHost();

    String getServicesHost();

    String getName();

    String asString();
}
