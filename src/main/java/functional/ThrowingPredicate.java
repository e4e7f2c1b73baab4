package functional;

/**
 * A {@link Predicate} that can throw {@link Throwable} instead of a plain {@link RuntimeException}.
 */
@FunctionalInterface
public interface ThrowingPredicate<T> {

    /**
     * Callers must handle Throwable thrown while evaluating the condition.
     */
    boolean test(T t) throws Throwable;
}
