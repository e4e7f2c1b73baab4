/*
 * Screen-level wrapper around a UserState; the four subclasses add no fields and only mark which
 * kind of screen that user state needs.
 */
package profileui

import dk.brarono.sikkertspil.UserState

sealed class ScreenState(val userState: UserState) {

    class GenericScreenState(userState: UserState) :
        ScreenState(userState)

    class LoggingInScreenState(userState: UserState) :
        ScreenState(userState)

    class LoggedOutScreenState(userState: UserState) :
        ScreenState(userState)

    class PendingScreenState(userState: UserState) :
        ScreenState(userState)
}
