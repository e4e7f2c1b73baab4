/*
 * Holds the app configuration as immutable value objects: a top-level record with the app token,
 * app name, a Settings block and a ResponsibleMessagesConfig, plus nested types for web endpoints
 * and external authentication. All fields are final, and all but the cookie name are public, so
 * instances are built once through their constructors and then read directly. Settings is the one
 * place that transforms its input, turning the login provider string into a Provider constant, and
 * ResponsibleMessagesConfig alone defines value equality.
 */
package ds.shape.dk.pam.configuration;

import java.util.List;
import java.util.Objects;

public class ConfigurationData {

    public final String appToken;
    public final String appName;
    public final Settings settings;
    public final ResponsibleMessagesConfig responsibleMessagesConfig;

    public ConfigurationData (String appToken, String appName, Settings settings, ResponsibleMessagesConfig responsibleMessagesConfig) {
        this.appToken = appToken;
        this.appName = appName;
        this.settings = settings;
        this.responsibleMessagesConfig = responsibleMessagesConfig;
    }

    /**
     * Groups the account, endpoint and authentication settings; nested objects are stored as
     * given, so a null endpoint or authentication config stays null.
     */
    public static class Settings {
        public final Provider loginProvider;
        public final String applicationId;
        public final String accountId;
        public final long validitySeconds;
        public final WebEndpointConfig webEndpointConfig;
        public final boolean notificationConsentDialogEnabled;
        public final boolean isGeoBlockEnabled;
        public final ExternalAuthenticationConfig externalAuthenticationConfig;

        public Settings(String loginProvider,
                        String applicationId,
                        String accountId,
                        long validitySeconds,
                        WebEndpointConfig webEndpointConfig,
                        boolean notificationConsentDialogEnabled,
                        boolean isGeoBlockEnabled,
                        ExternalAuthenticationConfig externalAuthenticationConfig) {
            // Parsed at construction, so any code other than SG_DLI or SG_DLO becomes
            // Provider.UNKNOWN; a null string fails here with NullPointerException, because
            // switching on a null String throws it.
            this.loginProvider = Provider.fromString(loginProvider);
            this.applicationId = applicationId;
            this.accountId = accountId;
            this.validitySeconds = validitySeconds;
            this.webEndpointConfig = webEndpointConfig;
            this.notificationConsentDialogEnabled = notificationConsentDialogEnabled;
            this.isGeoBlockEnabled = isGeoBlockEnabled;
            this.externalAuthenticationConfig = externalAuthenticationConfig;
        }
    }

    public static class WebEndpointConfig {
        public final String loginUrlPath;
        public final String createAccountUrlPath;
        public final String quickLoginUrlPath;
        public final boolean loginUrlPathAddAccountTypePrefix;
        public final boolean createAccountUrlAddAccountTypePrefix;
        public final String relayUrlPath;
        public final String logoutUrlPath;

        /**
         * Parameter order differs from field order: the login prefix flag comes right after the
         * login path, and quick login comes before create account, so positional callers must
         * follow this signature, not the field list.
         */
        public WebEndpointConfig(
                String loginUrlPath,
                boolean loginUrlPathAddAccountTypePrefix,
                String quickLoginUrlPath,
                String createAccountUrlPath,
                boolean createAccountUrlPathAddAccountTypePrefix,
                String relayUrlPath,
                String logoutUrlPath) {
            this.loginUrlPath = loginUrlPath;
            this.createAccountUrlPath = createAccountUrlPath;
            this.quickLoginUrlPath = quickLoginUrlPath;
            this.loginUrlPathAddAccountTypePrefix = loginUrlPathAddAccountTypePrefix;
            // Stored under a field name without the word Path, unlike its parameter.
            this.createAccountUrlAddAccountTypePrefix = createAccountUrlPathAddAccountTypePrefix;
            this.relayUrlPath = relayUrlPath;
            this.logoutUrlPath = logoutUrlPath;
        }
    }

    public static class ResponsibleMessagesConfig {
        public final long retryInterval;
        public final long initialActiveTimeDelay;
        public final boolean enabled;
        /**
         * Holds the reference passed to the constructor; equals compares it with List.equals, so
         * element order matters.
         */
        public final List<String> blockedProviderForCasino;

        public ResponsibleMessagesConfig(long retryInterval, long initialActiveTimeDelay, boolean enabled, List<String> blockedProviderForCasino) {
            this.retryInterval = retryInterval;
            this.initialActiveTimeDelay = initialActiveTimeDelay;
            this.enabled = enabled;
            this.blockedProviderForCasino = blockedProviderForCasino;
        }

        /**
         * By value, so that a config fetched again unchanged is the same received state and leaves the
         * reminder's countdown running.
         */
        @Override
        public boolean equals(Object other) {
            // A null argument fails the instanceof test and returns false.
            if (!(other instanceof ResponsibleMessagesConfig)) return false;
            ResponsibleMessagesConfig config = (ResponsibleMessagesConfig) other;
            // All four fields take part, matching hashCode; two configs whose lists hold the same
            // provider names in a different order are not equal.
            return retryInterval == config.retryInterval && initialActiveTimeDelay == config.initialActiveTimeDelay
                    && enabled == config.enabled && Objects.equals(blockedProviderForCasino, config.blockedProviderForCasino);
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, so equal configs always produce
            // equal hash codes.
            return Objects.hash(retryInterval, initialActiveTimeDelay, enabled, blockedProviderForCasino);
        }
    }

    public static class ExternalAuthenticationConfig {
        private final String identityConfirmationTicketSessionCookieName;

        public ExternalAuthenticationConfig(String identityConfirmationTicketSessionCookieName) {
            this.identityConfirmationTicketSessionCookieName = identityConfirmationTicketSessionCookieName;
        }

        public String getIdentityConfirmationTicketSessionCookieName() {
            return identityConfirmationTicketSessionCookieName;
        }
    }
}
