/*
 * Builds the full address of each web profile page as a closed set of singleton objects, so a page
 * can be passed or compared by its object or its url string. Each url joins the server base
 * address, a relative path, a fixed query with an application id and the app's return URL, and an
 * optional bookmark.
 */
package dk.brarono.sikkertspil.webview

import dk.brarono.sikkertspil.SikkertSpilApp

sealed class RetailPageUrl(relativeUrl: String, bookmark: String = "") {
    /**
     * Computed once, when the object is first used, so SikkertSpilApp.instance must exist by then
     * and the base address stays fixed afterwards. Example: ProfileReorderUrl gives base +
     * "profil?" + query + "#retail-profile=/reorder".
     */
    val url = SikkertSpilApp.instance.serverConfig.baseUrl +
            relativeUrl +
            "?dsApplicationId=APPLICATION_ID_PLACEHOLDER" +
            "&returnUrl=app://flow-complete" +
            bookmark

    object UpdateProfileUrl : RetailPageUrl("opdaterprofil")

    object PurchaseHistoryUrl : RetailPageUrl("spilhistorik")

    sealed class ProfileUrl(sub: String) : RetailPageUrl("profil", "#retail-profile=/$sub") {
        object ProfileReorderUrl : ProfileUrl("reorder")
        object ProfileManageUrl : ProfileUrl("manage")
        object ProfileReactivateUrl : ProfileUrl("reactivate")
    }

    sealed class ProfileSettingsUrl(sub: String) : RetailPageUrl("profil", "#retail-profile=/$sub") {
        object CloseAccountUrl : ProfileSettingsUrl("close-account")
        object PasswordUrl : ProfileSettingsUrl("password")
        object PhoneUrl : ProfileSettingsUrl("phone")
        object PayoutMethodUrl : ProfileSettingsUrl("payoutMethod")
        object EmailUrl : ProfileSettingsUrl("email")
        object EmailPermissionsUrl : ProfileSettingsUrl("emailPermissions")
        object EmailWinningsPermissionsUrl : ProfileSettingsUrl("emailWinningsPermissions")
        object PincodeUrl : ProfileSettingsUrl("pincode")
        object UsernameUrl : ProfileSettingsUrl("username")
        object OfflineLimitsUrl : ProfileSettingsUrl("offline-limits")
        object RestrictAccountUrl : ProfileSettingsUrl("restrict-account")
        object UploadDocumentsUrl : ProfileSettingsUrl("uploadDocuments")
    }
}
