package functional;

/**
 * A {@link Consumer} that can throw {@link Throwable} instead of a plain {@link RuntimeException}.
 */
@FunctionalInterface
public interface ThrowingConsumer<T> {

    /**
     * Callers must handle Throwable, so Errors pass through as well as checked exceptions.
     */
    void accept(T t) throws Throwable;
}
