package cafe.tilde.winter.custom_login.util;

import com.mojang.authlib.Environment;

/**
 * Builds authlib host settings from server-supplied metadata.
 * Environment whose name and hosts come from a YggdrasilMetadata. LoginScreen hands it to
 * LoginHelper.logIn, which, with the client's proxy and a fresh client token, gives it to
 * YggdrasilAuthenticationService.
 */
public interface CustomLoginEnvironment extends Environment {
    /**
     * The returned object keeps the metadata reference, so each getter reads the field at call
     * time. Null fields are passed on unchecked.
     */
    static CustomLoginEnvironment create(YggdrasilMetadata metadata) {
        return new CustomLoginEnvironment() {
            @Override
            public String getAuthHost() {
                return metadata.auth;
            }

            @Override
            public String getAccountsHost() {
                return metadata.account;
            }

            @Override
            public String getSessionHost() {
                return metadata.session;
            }

            @Override
            public String getServicesHost() {
                return metadata.services;
            }

            @Override
            public String getName() {
                return metadata.name;
            }

            @Override
            public String asString() {
                return null;
            }
        };
    }
}
