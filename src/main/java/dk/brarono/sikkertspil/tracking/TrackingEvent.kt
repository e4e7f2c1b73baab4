/*
 * Defines the closed set of events that Tracking.trackEvent dispatches on. Screen views carry a
 * breadcrumb and a name, Adjust events carry a token, and user events carry a category, action and
 * label. Nested sealed groups build their values from constructor arguments. Because the hierarchy
 * is sealed, adding a subtype forces that dispatch to handle it.
 */
package dk.brarono.sikkertspil.tracking

sealed class TrackingEvent {
    /**
     * Tracking hands the whole object to the data layer's trackScreen, together with the user and
     * play card currently stored. The breadcrumb is a slash path and the name is its last part.
     */
    sealed class ScreenView(
            val breadcrumb: String,
            val name: String
    ) : TrackingEvent() {

        object Programbladet : ScreenView("webview/programbladet", "programbladet")
        object StoreLocator : ScreenView("find_forhandler", "find_forhandler")

        /**
         * The breadcrumb is the section prefix plus the name. For example, Pincode gives the
         * breadcrumb "login/pinkode" and the name "pinkode".
         */
        sealed class Login(name: String) : ScreenView("login/$name", name) {
            object Pincode : Login("pinkode")
        }

        sealed class Onboarding(name: String) : ScreenView("onboarding/$name", name) {
            object PageOne : Onboarding("spil_som_du_plejer")
            object PageTwo : Onboarding("scan_qr_koden")
            object PageThree : Onboarding("betal")
            object PageFour : Onboarding("dit_spil_er_registreret")
            object PageFive : Onboarding("nem_udbetaling")
        }

        sealed class PlayCard(name: String) : ScreenView("spil_id/$name", name) {
            object QrScanner : PlayCard("scan")
            object PlayCardBack : PlayCard("card")
            object EnlargenedQrCode : PlayCard("qr")
            object BlockPhysicalPlayCard : PlayCard("spaer_kort")
            object OrderPhysicalPlayCard : PlayCard("bestil_kort")
        }

        /**
         * Breadcrumb and name are the same string here. BottomNavigation.PlayCard gives "spil_id"
         * for both, which is the prefix that the PlayCard screens put before their own names.
         */
        sealed class BottomNavigation(breadcrumb: String) : ScreenView(breadcrumb, breadcrumb) {
            object PlayCard : BottomNavigation("spil_id")
            object History : BottomNavigation("mine_spil")
            object Profile : BottomNavigation("profil")
            object More : BottomNavigation("mere")
        }


        sealed class Profile(name: String) : ScreenView("profil/$name", name) {
            object UserInformation : Profile("mine_oplysninger")
            object ReceiveNews : Profile("tilmeld_nyheder")
            object ReceiveWinningNews : Profile("tilmeld_vinderbeskeder")
            object ReceivePushMessages : Profile("tilmeld_beskeder")
            object AppSettings : Profile("app_indstillinger")
            object CreateUsername : Profile("opret_brugernavn")
            object EditEmail : Profile("edit_email")
            object EditPhone : Profile("edit_phone")
        }


        /**
         * These screens have no section prefix, so breadcrumb and name are equal, for example
         * "set_up_play_id".
         */
        sealed class TwoFA(breadcrumb: String) : ScreenView(breadcrumb, breadcrumb) {
            object SetUpPlayID : TwoFA("set_up_play_id")
            object ReactivatePlayID : TwoFA("reactivate_play_id")
        }
    }

    /**
     * Only the token is sent to Adjust; these events never reach the tag SDK.
     */
    sealed class AdjustEvent(val eventToken: String) : TrackingEvent() {
        object Session : AdjustEvent("gstk2p")
        object Login : AdjustEvent("fz50mt")
        object FirstInstall : AdjustEvent("evfbyv")
    }

    /**
     * Forwarded unchanged to the data layer's trackEvent. Unlike screen views, no user or play
     * card data is attached.
     */
    sealed class UserEvent(
            val category: String,
            val action: String,
            val label: String
    ) : TrackingEvent() {

        object SuccessfulLogin : UserEvent("sikkert_spil", "login_app", "success")


        /**
         * The error text passed in becomes the event label.
         */
        sealed class SignupError(error: String) : UserEvent("sikkert_spil", "signup_error", error) {
            class PlayCardPending(error: String) : SignupError(error)
        }

        sealed class QRScanner(action: String, label: String) : UserEvent("sikkert_spil", action, label) {
            /**
             * The Boolean picks the label: true gives "success" and false gives "failed".
             */
            class ScanComplete(status: Boolean) : QRScanner("identification_scan_qr_sikkert_spil_app", if (status) "success" else "failed")
            class ScanError(errorMessage: String) : QRScanner("scan_error", errorMessage)
        }

        sealed class StoreLocator(category: String, action: String, label: String) : UserEvent(category, action, label) {
            /**
             * The Boolean picks the action, "activated" or "deactivated"; the category and label
             * are fixed.
             */
            class ToggleLocationPermission(value: Boolean) : StoreLocator("permission", if (value) "activated" else "deactivated", "location_tracking")
        }

        sealed class Profile(category: String, action: String, label: String) : UserEvent(category, action, label) {
            object CreateUsername : Profile("sikkert_spil", "opret", "brugernavn")
            /**
             * The value picks the action. AutoLogin(true) becomes category "permission", action
             * "checkBoxActivated" and label "automatic_login".
             */
            sealed class Toggle(value: Boolean, label: String) : Profile("permission", if (value) "checkBoxActivated" else "checkBoxDeactivated", label) {
                class AutoLogin(
                        value: Boolean
                ) : Toggle(value, "automatic_login")

                class QuickLogin(
                        value: Boolean
                ) : Toggle(value, "touch/faceId_login")
            }
        }
    }
}
