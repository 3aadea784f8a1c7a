package cafe.tilde.winter.custom_login;

/**
 * CustomLoginEnvironment reads name and the four host fields; message is not read there.
 */
public class YggdrasilMetadata {
    public String name;
    public String message;
    public String auth;
    public String account;
    public String session;
    public String services;
}
