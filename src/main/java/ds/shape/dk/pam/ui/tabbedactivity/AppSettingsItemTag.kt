/*
 * Names the kinds of settings row that the adapter binds differently.
 */
package ds.shape.dk.pam.ui.tabbedactivity

enum class AppSettingsItemTag {
    PIN_CODE,
    FINGERPRINT,
    AUTO_LOGIN,
    CUSTOM_OPTION
}
