/*
 * Draws the QR scan overlay. Everything outside the framing rectangle is filled with the mask
 * color, then four L-shaped markers are drawn just outside the frame corners in a color taken from
 * the theme. All geometry is recomputed on every draw from framingRect, and nothing is drawn until
 * both the frame and the preview size are known.
 */
package dk.brarono.games.toolbox_library.camera.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.measurement.DensityConverter
import com.journeyapps.barcodescanner.ViewfinderView
import ds.danskespil.sikkertspil.R
import app.ui.theme.ThemeAttributes

class ScanUserQrViewFinderView(context: Context, attrs: AttributeSet) : ViewfinderView(context, attrs) {
    public override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            // refreshSizes() runs first so framingRect and previewSize reflect the current preview
            // before the null check reads them.
            refreshSizes()
            val frame = framingRect
            val previewFrame = previewSize
            if (frame == null || previewFrame == null) {
                return
            }
            val width = it.width
            val height = it.height
            val strokeWidth = DensityConverter.dpToPx(13)
            val cornerLength = DensityConverter.dpToPx(48)

            // Darken everything outside the frame
            paint.color = maskColor
            // Four bands cover the rest of the canvas. The side and bottom bands start one pixel
            // past frame.right and frame.bottom, so that column and row stay clear. For a frame of
            // (100, 200, 500, 600), the top band covers y 0 to 200, the sides span y 200 to 601,
            // and the bottom band starts at y 601.
            it.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), paint)
            it.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), (frame.bottom + 1).toFloat(), paint)
            it.drawRect((frame.right + 1).toFloat(), frame.top.toFloat(), width.toFloat(), (frame.bottom + 1).toFloat(), paint)
            it.drawRect(0f, (frame.bottom + 1).toFloat(), width.toFloat(), height.toFloat(), paint)

            val paintCorners = Paint()

            // When the attribute resolves to null, the corners fall back to grey_000.
            val vibrantColorHex: Number? = ThemeAttributes.resolveResourceId(context, R.attr.toolbox_QR_Code_Scanner_Corners_Color)
            paintCorners.color = (vibrantColorHex?.let { ContextCompat.getColor(context, it.toInt()) }
                ?: resources.getColor(ds.shape.dk.pam.R.color.grey_000))

            val minimalWidth = frame.left.toFloat()
            val minimalHeight = frame.top.toFloat()
            val maximumWidth = frame.right.toFloat()
            val maximumHeight = frame.bottom.toFloat()

            // TL Corner
            it.drawRect(minimalWidth - strokeWidth, minimalHeight - strokeWidth, minimalWidth, minimalHeight + cornerLength, paintCorners)
            it.drawRect(minimalWidth - strokeWidth, minimalHeight - strokeWidth, minimalWidth + cornerLength, minimalHeight, paintCorners)

            // TR Corner
            it.drawRect(maximumWidth - cornerLength, minimalHeight - strokeWidth, maximumWidth + strokeWidth, minimalHeight, paintCorners)
            it.drawRect(maximumWidth, minimalHeight - strokeWidth, maximumWidth + strokeWidth, minimalHeight + cornerLength, paintCorners)

            // BR Corner
            it.drawRect(maximumWidth - cornerLength, maximumHeight, maximumWidth + strokeWidth, maximumHeight + strokeWidth, paintCorners)
            it.drawRect(maximumWidth, maximumHeight - cornerLength, maximumWidth + strokeWidth, maximumHeight + strokeWidth, paintCorners)

            // BL Corner
            it.drawRect(minimalWidth - strokeWidth, maximumHeight - cornerLength, minimalWidth, maximumHeight + strokeWidth, paintCorners)
            it.drawRect(minimalWidth - strokeWidth, maximumHeight, minimalWidth + cornerLength, maximumHeight + strokeWidth, paintCorners)
        }
    }
}
