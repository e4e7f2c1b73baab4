// Stand-in for FirebaseApp (firebase-common, not served), under the name the code uses: the one app, handing out its remote-config component.
package p9;

import qb.p_2;

public final class e_2 {

    private static e_2 instance;

    private final p_2 remoteConfigComponent = new p_2();

    private e_2() {
    }

    /**
     * The app's one instance, made on first use.
     */
    public static synchronized e_2 d() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    /**
     * The component of the given type; only remote config is here.
     */
    public <T> T b(Class<T> type) {
        if (type == p_2.class) {
            return type.cast(remoteConfigComponent);
        }
        throw new IllegalArgumentException("No component of type " + type.getName());
    }
}
