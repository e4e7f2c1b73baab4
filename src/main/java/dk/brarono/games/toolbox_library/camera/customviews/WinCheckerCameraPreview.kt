package dk.brarono.games.toolbox_library.camera.customviews

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.google.android.gms.internal.ads.ScreenSize
import com.google.android.gms.internal.measurement.DensityConverter
import com.journeyapps.barcodescanner.BarcodeView

class WinCheckerCameraPreview(context: Context, attrs: AttributeSet) : BarcodeView(context, attrs) {


    public override fun calculateFramingRect(rect: Rect?, surface: Rect?): Rect {
        // Create a mutable copy of the rect as we change its bounds in this call
        val viewRect = Rect(rect)
        val offset = DensityConverter.dpToPx(50).toInt()

        // A strip inset by h(40) from both sides of ScreenSize.widthPixels(), with its top at offset and a height of
        // h(70).
        viewRect.set(
                DensityConverter.dpToPx(40).toInt(),
                offset,
                ScreenSize.widthPixels() - DensityConverter.dpToPx(40).toInt(),
                offset + DensityConverter.dpToPx(70).toInt())

        return viewRect
    }
}
