/*
 * Holds a login server's name, message and four host strings as public, mutable fields.
 */
package cafe.tilde.winter.custom_login.util;

public class YggdrasilMetadata {
    public String name;
    public String message;
    public String auth;
    public String account;
    public String session;
    public String services;
}
