// Stand-in for Firebase Remote Config's ConfigUpdateListener (firebase-config, not served), under the name the code uses.
package qb;

public interface c_2 {

    /**
     * Called when new values are published.
     */
    void a(a_2 update);

    /**
     * Called when listening for updates fails.
     */
    void b(i_2 error);
}
