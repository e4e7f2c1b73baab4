/*
 * Draws the win-checker scan overlay. The area outside the framing rectangle is masked, then four
 * fixed-color corner markers are drawn inside the frame. Like the QR overlay, it reads framingRect
 * on every draw and skips drawing entirely while the frame or the preview size is missing.
 */
package dk.brarono.games.toolbox_library.camera.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.google.android.gms.internal.measurement.DensityConverter
import com.journeyapps.barcodescanner.ViewfinderView
import ds.shape.dk.pam.R

class WinCheckerViewFinderView(context: Context, attrs: AttributeSet) : ViewfinderView(context, attrs) {
    public override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            // Sizes must be refreshed before framingRect and previewSize are read.
            refreshSizes()
            val frame = framingRect
            val previewFrame = previewSize
            if (frame == null || previewFrame == null) {
                return
            }
            val width = it.width
            val height = it.height

            // Darken everything outside the frame
            paint.color = maskColor
            // This is the same four-band mask as the QR overlay, so the frame.right column and the
            // frame.bottom row are left unmasked.
            it.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), paint)
            it.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), (frame.bottom + 1).toFloat(), paint)
            it.drawRect((frame.right + 1).toFloat(), frame.top.toFloat(), width.toFloat(), (frame.bottom + 1).toFloat(), paint)
            it.drawRect(0f, (frame.bottom + 1).toFloat(), width.toFloat(), height.toFloat(), paint)

            // Draw borders
            val borders = Paint()
            borders.color = resources.getColor(R.color.grey_000)

            // TL Corner
            it.drawRect(frame.left.toFloat(), frame.top.toFloat(), frame.left + DensityConverter.dpToPx(3), frame.top + DensityConverter.dpToPx(16), borders)
            it.drawRect(frame.left.toFloat(), frame.top.toFloat(),  frame.left + DensityConverter.dpToPx(16), frame.top + DensityConverter.dpToPx(3), borders)

            // TR Corner
            it.drawRect(frame.right - DensityConverter.dpToPx(16), frame.top.toFloat(), frame.right.toFloat(), frame.top + DensityConverter.dpToPx(3), borders)
            it.drawRect(frame.right - DensityConverter.dpToPx(3), frame.top.toFloat(),  frame.right.toFloat(), frame.top + DensityConverter.dpToPx(16), borders)

            // BR Corner
            it.drawRect(frame.right - DensityConverter.dpToPx(16), frame.bottom - DensityConverter.dpToPx(3), frame.right.toFloat(), frame.bottom.toFloat(), borders)
            it.drawRect(frame.right - DensityConverter.dpToPx(3), frame.bottom - DensityConverter.dpToPx(16),  frame.right.toFloat(), frame.bottom.toFloat(), borders)

            // BL Corner
            it.drawRect(frame.left.toFloat(), frame.bottom - DensityConverter.dpToPx(16), frame.left + DensityConverter.dpToPx(3), frame.bottom.toFloat(), borders)
            it.drawRect(frame.left.toFloat(), frame.bottom - DensityConverter.dpToPx(3), frame.left + DensityConverter.dpToPx(16), frame.bottom.toFloat(), borders)

        }
    }
}
