/*
 * Saves the user's id as the session user name, or null when no user is given, and then sends the
 * fragment back.
 */
package webview

import dk.brarono.sikkertspil.UserComponent
import dk.brarono.sikkertspil.webview.WebViewFragment
import ds.shape.dk.pam.actions.user.RetailUser

class SessionUserCallback(
    private val session: UserComponent, private val fragment: WebViewFragment
) : (RetailUser?) -> Unit {
    override fun invoke(user: RetailUser?) {
        session.saveUserName(user?.id)
        fragment.goBack()
    }
}
