/*
 * Shared login flag whose listeners are called with the new value only when it changes, before the
 * stored value is updated; setLogin exposes the setter as a static method.
 */
package ds.shape.dk.pam.responsiblemessages

object ResponsibleMessagesLoginState {
    private val onLoginStateChangedListeners: ArrayList<(Boolean) -> Unit> = ArrayList()
    var loginState: Boolean = false
        set(value) {
            if (field != value) {
                onLoginStateChangedListeners.forEach { it(value) }
            }
            field = value
        }

    fun addOnLoginStateChangedListener(listener: (Boolean) -> Unit) {
        onLoginStateChangedListeners.add(listener)
    }

    fun removeOnLoginStateChangedListener(listener: (Boolean) -> Unit) {
        onLoginStateChangedListeners.remove(listener)
    }

    @JvmStatic
    fun setLogin(login: Boolean) {
        loginState = login
    }
}
