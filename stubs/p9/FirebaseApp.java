// Stand-in for FirebaseApp (firebase-common, not served): the one app, handing out its remote-config component.
package p9;

import qb.RemoteConfigComponent;

public final class FirebaseApp {

    private static FirebaseApp instance;

    private final RemoteConfigComponent remoteConfigComponent = new RemoteConfigComponent();

    private FirebaseApp() {
    }

    /**
     * The app's one instance, made on first use.
     */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    /**
     * The component of the given type; only remote config is here.
     */
    public <T> T get(Class<T> type) {
        if (type == RemoteConfigComponent.class) {
            return type.cast(remoteConfigComponent);
        }
        throw new IllegalArgumentException("No component of type " + type.getName());
    }
}
