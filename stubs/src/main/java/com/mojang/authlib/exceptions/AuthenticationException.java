package com.mojang.authlib.exceptions;

/** Stand-in for authlib's AuthenticationException, not its code. */
public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
