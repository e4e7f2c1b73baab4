/*
 * Declares a two-type-parameter interface with no methods of its own.
 */
package functional;

public  interface ThrowingBiConsumer<T1, T2> {
}
