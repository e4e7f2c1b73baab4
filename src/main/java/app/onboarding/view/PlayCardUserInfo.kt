/*
 * Play card user record serialized with Gson; age is mutable so persistUserInfo can replace it
 * after copying.
 */
package app.onboarding.view

data class PlayCardUserInfo(
    val id: String,
    val firstName: String,
    val lastName: String,
    val userName: String,
    val isRetailAccount: Boolean,
    val hasWagerLimits: Boolean,
    val cardNumber: String,
    val barcodeNumber: String,
    var age: String?
)
