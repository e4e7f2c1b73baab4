package api

interface AuthListener {

    /**
     * Called when the API answers 401.
     */
    fun onUnauthorized()
}
