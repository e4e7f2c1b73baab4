// Stand-in for Airship's UAirship (Airship SDK, not served): the shared instance and its named user, which keeps the id it is given and sends nothing.
package com.urbanairship;

public final class UAirship {

    private static UAirship shared;

    /**
     * The named user.
     */
    public final NamedUser s = new NamedUser();

    private UAirship() {
    }

    /**
     * The shared instance, made on first use.
     */
    public static synchronized UAirship i() {
        if (shared == null) {
            shared = new UAirship();
        }
        return shared;
    }

    /**
     * The id the app knows the device's user by.
     */
    public static final class NamedUser {

        private volatile String id;

        /**
         * Sets the named user id.
         */
        public void h(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
