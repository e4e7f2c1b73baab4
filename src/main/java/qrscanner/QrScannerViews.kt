/*
 * Builds the binding side of the QR scanner screen: a layout for each model class and an
 * observable holder for the model shown. A StateRenderer becomes the presenter's state listener
 * and is run once with the current state, so the holder matches the presenter from the start;
 * later changes arrive through updateState.
 */
package qrscanner

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.databinding.ObservableField
import ds.danskespil.sikkertspil.R
import itembinding.ItemObservable
import me.tatarka.bindingcollectionadapter2.ItemBinding

class QrScannerViews(qrScannerPresentationComponent: QrScannerPresenter) {
    @JvmField val viewFactories: ItemBinding<Any>
    @JvmField val viewHolder: ObservableField<Any>
    var onStateChanged: ((QrScannerPresenter.ViewState) -> Unit)? = null
    @StringRes val titleRes: Int = R.string.qrScanning_label_cameraPermission_title
    @ColorRes val tabTextColorRes: Int = R.color.tab_text_color
    @ColorRes val tabTextRes: Int = R.color.tab_text

    init {
        val factories = ItemObservable<Any>()
        // The holder's model class picks the layout: CameraViewModel the camera, ItemModel the
        // loading layout, PermissionViewModel the permission card.
        factories.register(R.layout.view_qr_scanner_camera, CameraViewModel::class.java)
        factories.register(R.layout.toolbox_qr_scanner_loading, ItemModel::class.java)
        factories.register(R.layout.toolbox_camera_view_permission, PermissionViewModel::class.java)
        viewFactories = ItemBinding.of<Any>(factories)

        // Shows the loading model until the renderer sets another.
        viewHolder = ObservableField<Any>(ItemModel())

        /* State renderer */
        val renderer = StateRenderer(this, R.drawable.ic_scan_qr_code_camera)

        qrScannerPresentationComponent.onStateChanged = renderer
        renderer(qrScannerPresentationComponent.state)
    }
}
