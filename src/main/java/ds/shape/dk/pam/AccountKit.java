/*
 * Keeps, per Provider, the four base URLs (login, account, SSO, PAM ticket) that the app builds
 * its requests from, behind a lazily created shared instance. getInstance seeds the two Scientific
 * Games providers. It then asks ProviderResolver for the active provider, so that the AccountStore
 * cookie domains follow that provider's account URL. Each setter trims one trailing slash,
 * requires HTTPS, and then replaces the provider's immutable BaseUrl with a new one, appending the
 * red or blue path suffix for DLO and DLI. Every getter and setter is synchronized on the
 * instance, and only providers already in the map can be read or changed.
 */
package ds.shape.dk.pam;

import android.webkit.URLUtil;

import ds.shape.dk.pam.configuration.Provider;

import java.util.HashMap;
import java.util.Map;

public class AccountKit {

    /**
     * Path suffixes appended to base URLs: the red pair is for SCIENTIFIC_GAMES_DLO and the blue
     * pair for SCIENTIFIC_GAMES_DLI. The -konto suffix goes on login and account URLs, and the
     * -login suffix forms the PAM ticket URL.
     */
    public static final String ACCOUNT_TYPE_BLUE = "/blaa-konto";
    public static final String ACCOUNT_TYPE_BLUE_MIT_ID = "/blaa-login";
    public static final String ACCOUNT_TYPE_RED = "/roed-konto";
    public static final String ACCOUNT_TYPE_RED_MIT_ID = "/roed-login";

    private static AccountKit instance;

    private final AccountStore accountStore;

    /**
     * Holds one BaseUrl per registered provider. A provider missing here makes every getter throw
     * NullPointerException and every setter throw IllegalArgumentException.
     */
    private final Map<Provider, BaseUrl> baseUrls;

    /**
     * Starts with an empty map. Only getInstance registers providers, through the private
     * setBaseUrl, so an instance built directly with this constructor supports no provider.
     */
    public AccountKit() {
        accountStore = new AccountStore();
        baseUrls = new HashMap<>();
    }

    /**
     * Immutable set of the four URLs for one provider. The setters never change these fields; they
     * put a fresh BaseUrl into the map instead.
     */
    public static class BaseUrl {
        final String loginBaseUrl;
        final String accountBaseUrl;
        final String ssoBaseUrl;
        final String pamTicketBaseUrl;

        public BaseUrl(String loginBaseUrl, String accountBaseUrl, String ssoBaseUrl, String pamTicketBaseUrl) {
            this.loginBaseUrl = loginBaseUrl;
            this.accountBaseUrl = accountBaseUrl;
            this.ssoBaseUrl = ssoBaseUrl;
            this.pamTicketBaseUrl = pamTicketBaseUrl;
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls create and seed only one instance. Both
     * seeded providers start from the same login, account and PAM ticket host and differ only in
     * their SSO host; setBaseUrl then adds the path suffixes.
     */
    public synchronized static AccountKit getInstance() {
        if (instance == null) {
            instance = new AccountKit();
            instance.setBaseUrl(new BaseUrl("https://portal.example", "https://portal.example", "https://sso-dli.portal.example", "https://portal.example"),
                    Provider.SCIENTIFIC_GAMES_DLI);
            instance.setBaseUrl(new BaseUrl("https://portal.example", "https://portal.example", "https://sso-dlo.portal.example", "https://portal.example"),
                    Provider.SCIENTIFIC_GAMES_DLO);

            // The listener sets the AccountStore cookie domains from the resolved provider's
            // account URL, and setCookieDomains derives them from that URL's host.
            // getAccountBaseUrl only succeeds if the resolved provider is one of the two seeded
            // above.
            ProviderResolver.getProvider(new ProviderResolver.ProviderListener() {
                @Override
                public void onProvider(ProviderResolver.ProviderSettings settings) {
                    instance.accountStore.setCookieDomains(instance.getAccountBaseUrl(settings.provider));
                }
            });
        }
        return instance;
    }

    private synchronized void setBaseUrl(BaseUrl baseUrl, Provider ... participatingProviders) {
        for (Provider provider : participatingProviders) {
            BaseUrl updatedBaseUrl = baseUrl;

            if(provider == Provider.SCIENTIFIC_GAMES_DLO){
                updatedBaseUrl = new BaseUrl(baseUrl.loginBaseUrl + ACCOUNT_TYPE_RED,
                        baseUrl.accountBaseUrl + ACCOUNT_TYPE_RED,
                        baseUrl.ssoBaseUrl,
                        baseUrl.loginBaseUrl + ACCOUNT_TYPE_RED_MIT_ID);
            }
            else if(provider == Provider.SCIENTIFIC_GAMES_DLI){
                updatedBaseUrl = new BaseUrl(baseUrl.loginBaseUrl + ACCOUNT_TYPE_BLUE,
                        baseUrl.accountBaseUrl + ACCOUNT_TYPE_BLUE,
                        baseUrl.ssoBaseUrl,
                        baseUrl.loginBaseUrl + ACCOUNT_TYPE_BLUE_MIT_ID);
            }

            baseUrls.put(provider, updatedBaseUrl);
        }
    }

    /**
     * Get the account base url.
     *
     * @return The account base url.
     */
    public synchronized String getAccountBaseUrl(Provider provider) {
        // HashMap.get returns null for an unregistered provider, so this line then throws
        // NullPointerException; the same holds for the other three getters.
        return baseUrls.get(provider).accountBaseUrl;
    }

    /**
     * Get a reference to the {@link AccountStore}.
     *
     * @return A reference to the {@link AccountStore}.
     */
    public synchronized AccountStore getAccountStore() {
        return accountStore;
    }

    /**
     * Get the login base url.
     *
     * @return The login base url.
     */
    public synchronized String getLoginBaseUrl(Provider provider) {
        return baseUrls.get(provider).loginBaseUrl;
    }

    /**
     * Get the pam ticket base url.
     *
     * @return The pam ticket base url.
     */
    public synchronized String getPamTicketBaseUrl(Provider provider) {
        return baseUrls.get(provider).pamTicketBaseUrl;
    }

    /**
     * Get the SSO base url.
     *
     * @return the SSO base url.
     */
    public synchronized String getSSOBaseUrl(Provider provider) {
        return baseUrls.get(provider).ssoBaseUrl;
    }

    /**
     * Set a new account url for the given Providers.
     *
     * @param accountBaseUrl      The new account url.
     * @param participatingProviders The Provider it should be set for.
     * @throws IllegalArgumentException URL is not valid or provider is not supported.
     */
    public synchronized void setAccountBaseUrl(String accountBaseUrl,
                                               Provider... participatingProviders) throws IllegalArgumentException {
        if (accountBaseUrl != null && accountBaseUrl.endsWith("/")) {
            accountBaseUrl = accountBaseUrl.substring(0, accountBaseUrl.length() - 1);
        }

        // Validation runs before any provider is touched, so a URL that fails it changes no stored
        // value.
        if (!URLUtil.isHttpsUrl(accountBaseUrl)) {
            throw new IllegalArgumentException("The given URL '" + accountBaseUrl + "' must use HTTPS as protocol");
        }

        // Providers are updated one at a time. If a later one is unregistered, the exception is
        // thrown after the earlier providers in the list have already been stored.
        for (Provider provider : participatingProviders) {
            BaseUrl baseUrls = this.baseUrls.get(provider);
            if (baseUrls != null) {
                BaseUrl updatedBaseUrls = new BaseUrl(baseUrls.loginBaseUrl, accountBaseUrl, baseUrls.ssoBaseUrl, baseUrls.pamTicketBaseUrl);
                if(provider == Provider.SCIENTIFIC_GAMES_DLO){
                    updatedBaseUrls = new BaseUrl(baseUrls.loginBaseUrl,
                            accountBaseUrl + ACCOUNT_TYPE_RED,
                            baseUrls.ssoBaseUrl,
                            baseUrls.pamTicketBaseUrl);
                }
                else if(provider == Provider.SCIENTIFIC_GAMES_DLI){
                    updatedBaseUrls = new BaseUrl(baseUrls.loginBaseUrl,
                            accountBaseUrl + ACCOUNT_TYPE_BLUE,
                            baseUrls.ssoBaseUrl,
                            baseUrls.pamTicketBaseUrl);
                }
                this.baseUrls.put(provider, updatedBaseUrls);
            } else {
                throw new IllegalArgumentException("The given Provider '" + provider.name() + "' is not supported.");
            }
        }
    }

    /**
     * Set a new login url for the given Providers.
     *
     * @param loginBaseUrl The new login url.
     * @param participatingProviders The Provider it should be set for.
     * @throws IllegalArgumentException URL is not valid or provider is not supported.
     */
    public synchronized void setLoginBaseUrl(String loginBaseUrl,
                                             Provider... participatingProviders) throws IllegalArgumentException {
        // Same single-slash trim and HTTPS check as the account setter, with the same effect on
        // null and on non-HTTPS input.
        if (loginBaseUrl != null && loginBaseUrl.endsWith("/")) {
            loginBaseUrl = loginBaseUrl.substring(0, loginBaseUrl.length() - 1);
        }

        if (!URLUtil.isHttpsUrl(loginBaseUrl)) {
            throw new IllegalArgumentException("The given URL '" + loginBaseUrl + "' must use HTTPS as protocol");
        }

        for (Provider provider : participatingProviders) {
            BaseUrl baseUrls = this.baseUrls.get(provider);
            if (baseUrls != null) {
                BaseUrl updatedBaseUrls = new BaseUrl(loginBaseUrl, baseUrls.accountBaseUrl, baseUrls.ssoBaseUrl, loginBaseUrl);
                if(provider == Provider.SCIENTIFIC_GAMES_DLO){
                    updatedBaseUrls = new BaseUrl(loginBaseUrl + ACCOUNT_TYPE_RED,
                            baseUrls.accountBaseUrl,
                            baseUrls.ssoBaseUrl,
                            loginBaseUrl + ACCOUNT_TYPE_RED_MIT_ID);
                }
                else if(provider == Provider.SCIENTIFIC_GAMES_DLI){
                    updatedBaseUrls = new BaseUrl(loginBaseUrl + ACCOUNT_TYPE_BLUE,
                            baseUrls.accountBaseUrl,
                            baseUrls.ssoBaseUrl,
                            loginBaseUrl + ACCOUNT_TYPE_BLUE_MIT_ID);
                }
                // The account and SSO URLs stay as stored, so an earlier account override survives
                // a later login change.
                this.baseUrls.put(provider, updatedBaseUrls);
            } else {
                throw new IllegalArgumentException("The given Provider '" + provider.name() + "' is not supported.");
            }
        }
    }

    /**
     * Set a new SSO base url for the given Providers.
     *
     * @param ssoBaseUrl The new SSO url.
     * @param participatingProviders The Provider it should be set for.
     * @throws IllegalArgumentException URL is not valid or provider is not supported.
     */
    public synchronized void setSSOBaseUrl(String ssoBaseUrl, Provider... participatingProviders) throws IllegalArgumentException {
        // Trims and validates the same way as the other setters before any provider is updated.
        if (ssoBaseUrl != null && ssoBaseUrl.endsWith("/")) {
            ssoBaseUrl = ssoBaseUrl.substring(0, ssoBaseUrl.length() - 1);
        }

        if (!URLUtil.isHttpsUrl(ssoBaseUrl)) {
            throw new IllegalArgumentException("The given URL '" + ssoBaseUrl + "' must use HTTPS as protocol");
        }

        for (Provider provider : participatingProviders) {
            BaseUrl baseUrls = this.baseUrls.get(provider);
            if (baseUrls != null) {
                // The SSO URL gets no suffix for any provider, so every branch stores it exactly
                // as given and keeps the other three URLs.
                BaseUrl updatedBaseUrls = new BaseUrl(baseUrls.loginBaseUrl, baseUrls.accountBaseUrl, ssoBaseUrl, baseUrls.pamTicketBaseUrl);
                if(provider == Provider.SCIENTIFIC_GAMES_DLO){
                    updatedBaseUrls = new BaseUrl(baseUrls.loginBaseUrl,
                            baseUrls.accountBaseUrl,
                            ssoBaseUrl,
                            baseUrls.pamTicketBaseUrl);
                }
                else if(provider == Provider.SCIENTIFIC_GAMES_DLI){
                    updatedBaseUrls = new BaseUrl(baseUrls.loginBaseUrl,
                            baseUrls.accountBaseUrl,
                            ssoBaseUrl,
                            baseUrls.pamTicketBaseUrl);
                }
                this.baseUrls.put(provider, updatedBaseUrls);
            } else {
                // As in the other setters, providers listed before an unregistered one have
                // already received the new SSO URL when this throws.
                throw new IllegalArgumentException("The given Provider '" + provider.name() + "' is not supported.");
            }
        }
    }

}
