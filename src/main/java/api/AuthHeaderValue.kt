package api

/**
 * An extra authorization header value; Empty adds none.
 */
sealed class AuthHeaderValue {

    object Empty : AuthHeaderValue()
}
