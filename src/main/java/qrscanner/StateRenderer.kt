/*
 * Renders presenter view states into QrScannerViews by choosing the holder's model, after
 * forwarding each state to the views' own onStateChanged. Idle shows loading, Scanner the camera
 * and CameraPermission a card whose button retries the request. Paused changes nothing, so the
 * camera view stays while a mismatch waits for its restart.
 */
package qrscanner

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cards.CardItem
import ds.danskespil.sikkertspil.R
import app.ui.UiText

class StateRenderer(private val views: QrScannerViews,
                    @DrawableRes val iconRes: Int
): (QrScannerPresenter.ViewState) -> Unit {
    @StringRes val descriptionRes: Int = R.string.qrScanner_label_cameraPermission_description
    override fun invoke(state: QrScannerPresenter.ViewState) {
        views.onStateChanged?.invoke(state)
        when(state) {
            is QrScannerPresenter.ViewState.Idle -> {
                views.viewHolder.set(ItemModel())
            }
            is QrScannerPresenter.ViewState.Scanner -> {
                // An existing camera model is kept, with the ScannerSetup it was built with, so
                // going from Paused back to Scanner does not rebuild the camera view.
                if (views.viewHolder.get() !is CameraViewModel) {
                    views.viewHolder.set(CameraViewModel(state.scannerSetup))
                }
            }
            is QrScannerPresenter.ViewState.Paused -> {
            }
            is QrScannerPresenter.ViewState.CameraPermission -> {
                // A new card is built for each CameraPermission state, so its button resolves that
                // state's own retry promise.
                views.viewHolder.set(PermissionViewModel(
                    titleRes = views.titleRes,
                    titleColor = views.tabTextColorRes,
                    descriptionRes = descriptionRes,
                    descriptionColor = views.tabTextRes,
                    actionButton = CardItem(UiText.StyledText.StyledResource(R.string.camera_permission_settings_button_text),
                        PermissionRetryAction(state)),
                    iconRes = iconRes))
            }
        }
    }
}
