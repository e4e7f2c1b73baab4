package api

/**
 * The credentials an API request is sent with.
 */
sealed class Authorization {

    object None : Authorization()

    /**
     * The access token is read on each request; the retail token may be null.
     */
    class Tokens(
        val accessToken: () -> String,
        val retailToken: () -> String?
    ) : Authorization()
}
