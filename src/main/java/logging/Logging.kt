package logging

/**
 * Where the app reports the errors it carries on after.
 */
object Logging {

    /** Created on first use. */
    @JvmField
    val reporter: Lazy<Reporter> = lazy { Reporter() }
}
