package functional;

/**
 * A {@link Runnable} that can throw {@link Throwable} instead of a plain {@link RuntimeException}.
 */
@FunctionalInterface
public interface ThrowingRunnable {

    /**
     * Callers must handle Throwable, which includes Error, not only Exception.
     */
    void run() throws Throwable;
}
