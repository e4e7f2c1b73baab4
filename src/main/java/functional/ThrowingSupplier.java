package functional;

/**
 * A {@link Supplier} that can throw {@link Throwable} instead of a plain {@link RuntimeException}.
 */
@FunctionalInterface
public interface ThrowingSupplier<T> {

    /**
     * Callers must handle Throwable thrown while supplying the value.
     */
    T get() throws Throwable;
}
