package app.session

/**
 * Hands the session service its authorization; SessionClient asks for it before each session fetch.
 */
interface SessionConfigProvider {
    fun getAuth(): Any?
}
