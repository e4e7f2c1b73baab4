/*
 * Callback for the end of a web login. It receives login metadata and a completion listener
 * through which the result is reported. The interface also declares the login types and a holder
 * for the identifiers and cookies a login produces.
 */
package ds.shape.dk.pam.actions.listeners;

import ds.shape.dk.pam.AccountStore;

import java.util.Map;

public interface OnWebLoginFinishedListener {
    void onFinish(LoginMetaData loginMetaData, OnCompleteListener completeListener);

    enum LoginType {
        dsPassword,
        dsNemId,
        pincode,
        biometric,
        dsMitId,
    }

    /**
     * Holds the values given to the constructor and exposes them only through getters. The cookie
     * map is kept as the same reference, so later changes made to it by the caller show through
     * getCookies.
     */
    class LoginID {
        private Map<String, String> cookies;
        private AccountStore.GeoRestriction geoRestriction;
        private String loginID;
        private String assertionID;

        public LoginID(Map<String, String> cookies,
                       String assertionID,
                       String loginID,
                       AccountStore.GeoRestriction geoRestriction) {
            this.cookies = cookies;
            this.assertionID = assertionID;
            this.loginID = loginID;
            this.geoRestriction = geoRestriction;
        }

        public String getAssertionID() {
            return assertionID;
        }

        public Map<String, String> getCookies() {
            return cookies;
        }

        public AccountStore.GeoRestriction getGeoRestriction() {
            return geoRestriction;
        }

        public String getLoginID() {
            return loginID;
        }
    }
}
