package functional;

/**
 * A {@link Function} that can throw {@link Throwable} instead of a plain {@link RuntimeException}.
 */
@FunctionalInterface
public interface ThrowingFunction<T, R> {

    /**
     * Callers must handle Throwable thrown while producing the result.
     */
    R apply(T t) throws Throwable;
}
