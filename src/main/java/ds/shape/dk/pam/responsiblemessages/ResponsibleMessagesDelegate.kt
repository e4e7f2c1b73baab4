/*
 * Receives each check reply whose displayNotification flag is set.
 */
package ds.shape.dk.pam.responsiblemessages

import ds.shape.dk.pam.actions.user.data.ResponsibleMessage

interface ResponsibleMessagesDelegate {
    fun didReceive(message: ResponsibleMessage)
}
