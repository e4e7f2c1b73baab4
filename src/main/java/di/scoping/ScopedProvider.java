package di.scoping;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A {@link Provider} implementation which only provides the same value, once it is
 * retrieved the first time from its 'parent/origin' factory. In other words, this
 * provider returns singleton values.
 */
final public class ScopedProvider<T> implements Provider<T> {
    /**
     * Sentinel that no provider result can equal, so a null result is still cached and the
     * provider is never asked again.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    public ScopedProvider(Factory scoped) {
        this.provider = scoped;
    }

    @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
    @Override public final T get() {
        Object result = instance;
        // Fast path: a single volatile read, so no lock is taken once a value is cached.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // The lock is reentrant, so this call can re-enter get() on the same thread
                    // and store a value first. That value is accepted only if it is the same
                    // object as this result.
                    result = provider.get();

                    Object currentInstance = instance;
                    boolean valueChanged = currentInstance != UNINITIALIZED;
                    if (valueChanged && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively "
                                + "returning different results: " + currentInstance + " & "
                                + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;

                    /*
                     * Null out the reference to the provider. We are never going to need it again,
                     * so we can make it eligible for GC.
                     */
                    provider = null;
                }
            }
        }
        // The cast is unchecked; the value always came from the Provider<T>.
        return (T) result;
    }
}
