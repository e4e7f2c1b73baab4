package callback

/**
 * Takes one result, such as a permission prompt's.
 */
fun interface ResultConsumer<T> {
    fun accept(result: T)
}
