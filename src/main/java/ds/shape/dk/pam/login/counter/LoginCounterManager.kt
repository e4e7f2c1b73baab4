/*
 * Holds login counters by their counter key and, after each login, lets every registered counter
 * decide whether to increment.
 */
package ds.shape.dk.pam.login.counter

import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener

class LoginCounterManager {

    private val loginCounters: MutableMap<String, LoginCounter> = mutableMapOf()

    fun addLoginCounter(loginCounter: LoginCounter) {
        // A counter whose key is already present replaces the earlier one.
        loginCounters[loginCounter.counterKey] = loginCounter
    }

    fun getCount(key: String): Int = getLoginCounter(key).getCurrentCount()

    /**
     * Throws IllegalStateException for an unregistered key.
     */
    fun getLoginCounter(key: String): LoginCounter = loginCounters[key] ?: error("Failed to find login counter associated with key: $key")

    fun onLoggedIn(username: String, loginType: OnWebLoginFinishedListener.LoginType) {
        for (loginCounter in loginCounters.values) {
            if (loginCounter.canIncrement(username, loginType)) {
                loginCounter.increment(username)
            }
        }
    }
}
