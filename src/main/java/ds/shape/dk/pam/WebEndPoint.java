package ds.shape.dk.pam;

import android.content.res.Resources;

import ds.shape.dk.pam.configuration.Provider;
import ds.shape.dk.pam.utils.WebEndpointBaseUrlType;
import ds.shape.dk.pam.utils.WebEndpointExtensionsKt;

import text.TextJoiner;

/**
 * Enum representing the different pages on the web site
 */
public enum WebEndPoint {
    editProfile(
            buildPath(
                    "/mine-oplysninger",
                    null,
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_profile),
    transactions(
            buildPath(
                    "/historik",
                    null,
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_transactions),
    deposit(
            buildPath(
                    "/indbetaling",
                    null,
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_deposit),
    withdraw(
            buildPath(
                    "/udbetaling",
                    null,
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_withdraw),
    wagersActive(
            buildPath(
                    "/mine-spil",
                    null,
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_wagers_active),
    /**
     * Shares its path with wagersActive. The two differ only by title and by any fragment set
     * through setURLFragment.
     */
    wagersEnded(
            buildPath(
                    "/mine-spil",
                    null,
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_wagers_ended),
    webProfileMenu(
            buildPath(
                    "/oversigt",
                    null,
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_web_profile_menu),
    balance(
            buildPath(
                    "/saldo",
                    null,
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_balance),
    amountlimits(
            buildPath(
                    "/graenser",
                    null,
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_amountlimits),
    restrictorcloseaccount(
            buildPath(
                    "/spaer-eller-luk",
                    null,
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_restrict_or_close_account),
    login(
            buildPath(
                    "/login",
                    "login/username-password-login",
                    "loginSuccessUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_log_in),
    quickLogin(
            buildPath(
                    "/login",
                    "login/username-password-login",
                    "loginSuccessUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_log_in),
    createAccount(
            buildPath(
                    "/opret-konto",
                    null,
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_create_account),
    logout(
            buildPath(
                    "/bosso/sso/logout.do",
                    null,
                    "josso_cmd=logout"
            ), R.string.ds_shape_dk_pam_logout),
    /**
     * The addendum is empty, so no '?' is added and the path stays "/bosso/sso/json/relay.do".
     */
    relay(
            buildPath(
                    "/bosso/sso/json/relay.do",
                    null,
                    ""
            ), R.string.ds_shape_dk_pam_relay),
    sessionUserId(
            buildPath(
                    "/bosso/sso/json/checkActiveSession.do",
                    null,
                    ""
            ), R.string.ds_shape_dk_pam_session_user_id),
    alias(
            buildPath(
                    "/mine-oplysninger",
                    "alias",
                    "returnUrl=app://dummy"
            ), R.string.ds_shape_dk_pam_alias),
    /**
     * There is no query, only a fragment, so this becomes "/mine-oplysninger#/email".
     */
    editProfileEmail(
            buildPath(
                    "/mine-oplysninger",
                    "/email",
                    ""
            ), R.string.ds_shape_dk_pam_profile),
    editProfilePhone(
            buildPath(
                    "/mine-oplysninger",
                    "/phone",
                    ""
            ), R.string.ds_shape_dk_pam_profile);

    /**
     * Endpoint of the defined web page
     */
    private String endpoint;
    /**
     * String resource id of the title of the web page
     */
    private int titleResource;
    /**
     * Url fragment
     */
    private String urlFragment;

    /**
     * Constructor for enum values
     *
     * @param endpoint      Endpoint of the web page
     * @param titleResource Int Representing the title of the webpage
     */
    WebEndPoint(String endpoint, int titleResource) {
        // urlFragment is not set here. It stays null until setURLFragment is called.
        this.endpoint = endpoint;
        this.titleResource = titleResource;
    }

    /**
     * Helper method for appending query parameters and a fragment to an endpoint url
     *
     * @param endPoint  url for the specified endpoint (as a string)
     * @param fragment  url fragment for the specified endpoint
     * @param addendums specific query parameters for each endpoint
     * @return endpoint with query parameters
     */
    public static String buildPath(String endPoint, String fragment, String addendums) {
        // addendums must not be null. An empty string means no '?' is added. The query is joined
        // before the fragment so that the '#' part always comes last.
        if (!addendums.isEmpty()) {
            endPoint = TextJoiner.join(endPoint, "?", addendums);
        }
        // A null fragment adds no '#'. An empty, non-null fragment still appends a bare '#'.
        return (fragment != null) ? TextJoiner.join(endPoint, "#", fragment) : endPoint;
    }

    /**
     * returns the title of the endpoint
     *
     * @param resources android resources object (for getting the translated string)
     * @return title of the endpoint (translated into the current locale)
     */
    public String getTitle(Resources resources) {
        String title = resources.getString(titleResource);
        return title;
    }

    /**
     * Resolves a default url for the specified endpoint
     *
     * @param urlProvider  provider of the base urls
     * @param accessToken  passed on to the url resolution
     * @return the resolved url
     */
    public String resolveDefaultUrl(Provider urlProvider, String accessToken) {

        // find our WebEndpointBaseUrlType for this endpoint
        // (Other in case this endpoint is not one of the ones below)

        WebEndpointBaseUrlType type = WebEndpointBaseUrlType.Other.INSTANCE;
        // login, quickLogin and createAccount use the NoAccount base url, and logout and relay use
        // SSO. Every other constant, including sessionUserId, uses Other.
        if (this == login || this == quickLogin || this == createAccount) {
            type = WebEndpointBaseUrlType.NoAccount.INSTANCE;
        } else if (this == logout || this == relay) {
            type = WebEndpointBaseUrlType.SSO.INSTANCE;
        }

        // urlFragment is separate from any fragment already embedded in endpoint by buildPath.
        // Enum constants are shared, so a fragment set by one caller applies to every later
        // resolution of that constant. The last argument is true only for login and quickLogin.
        return WebEndpointExtensionsKt.resolveUrl(
                type,
                this.endpoint,
                this.urlFragment,
                true,
                urlProvider,
                accessToken,
                this == login || this == quickLogin
        );
    }

    /**
     * Sets the URL fragment for the endpoint
     * @param urlFragment the fragment to use
     */
    public void setURLFragment(String urlFragment) { this.urlFragment = urlFragment; }
}
