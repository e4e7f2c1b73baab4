/*
 * Maps a quick login option to the settings item tag of the same name by comparing names. It also
 * gives mutable lists a replace-all that clears and then adds.
 */
package ds.shape.dk.pam.ui.tabbedactivity

internal fun QuickLoginOption.getAppSettingsItemTag(): AppSettingsItemTag {
    return if (this.name == QuickLoginOption.PIN_CODE.name) {
        AppSettingsItemTag.PIN_CODE
    } else if (this.name == QuickLoginOption.FINGERPRINT.name) {
        AppSettingsItemTag.FINGERPRINT
    } else if (this.name == QuickLoginOption.AUTO_LOGIN.name) {
        AppSettingsItemTag.AUTO_LOGIN
    } else {
        AppSettingsItemTag.CUSTOM_OPTION
    }
}

internal fun <T> MutableList<T>.setItems(list: List<T>) {
    this.clear()
    this.addAll(list)
}
