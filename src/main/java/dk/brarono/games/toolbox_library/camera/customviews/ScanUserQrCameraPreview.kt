package dk.brarono.games.toolbox_library.camera.customviews

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.google.android.gms.internal.ads.ScreenSize
import com.google.android.gms.internal.measurement.DensityConverter
import com.journeyapps.barcodescanner.BarcodeView

class ScanUserQrCameraPreview(context: Context, attrs: AttributeSet) : BarcodeView(context, attrs) {

    public override fun calculateFramingRect(rect: Rect?, surface: Rect?): Rect {
        // Create a mutable copy of the rect as we change its bounds in this call
        val viewRect = Rect(rect)
        val width = ScreenSize.widthPixels()
        val height = ScreenSize.heightPixels()
        val offset = DensityConverter.dpToPx(42.5).toInt()
        // size is half the frame side, so the frame spans the width less both offsets. Width 1080
        // and offset 100 give size 440 and an 880-pixel square.
        val size = width / 2 - offset

        // Square frame between the side margins, centred at a third of the height
        viewRect.set(offset, height / 3 - size, width - offset, height / 3 + size)

        return viewRect
    }
}
