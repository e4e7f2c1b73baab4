/*
 * Turns a maintenance dialog config into the texts and the action that the dialog shows. Each
 * config fixes a title and a body resource. Only the update variant adds a button and a click
 * handler, which is the OpenPlayStoreAction it is given. The service variant has neither.
 */
package dk.brarono.sikkertspil

import ds.danskespil.sikkertspil.R
import app.ui.UiText
import app.user.OpenPlayStoreAction

class MaintenanceDialogState(
    val config: MaintenanceDialogConfig
) {
    val titleRes: UiText.StyledText.StyledResource = UiText.StyledText.StyledResource(config.titleResId)
    val bodyRes: UiText.StyledText.StyledResource = UiText.StyledText.StyledResource(config.bodyResId)
    /**
     * Null when the config has no button, as with ServiceMaintenanceConfig.
     */
    val buttonRes: UiText.StyledText.StyledResource? = config.buttonResId?.let { UiText.StyledText.StyledResource(it) }
    /**
     * Runs the config's click handler if it has one; with no handler, invoking this does nothing.
     */
    val dismissAction: () -> Unit? = {
        config.onButtonClick?.invoke()
    }

    sealed class MaintenanceDialogConfig(
        val titleResId: Int,
        val bodyResId: Int,
        val buttonResId: Int? = null,
        val onButtonClick: (() -> Unit)? = null
    ) {

        object ServiceMaintenanceConfig : MaintenanceDialogConfig(
            titleResId = R.string.maintenance_service_title,
            bodyResId = R.string.maintenance_service_body
        )

        class UpdateConfig(onUpdateClick: OpenPlayStoreAction) : MaintenanceDialogConfig(
            titleResId = R.string.maintenance_update_title,
            bodyResId = R.string.maintenance_update_body_android,
            buttonResId = R.string.maintenance_update_button_android,
            onButtonClick = onUpdateClick
        )

    }
}
