package dk.brarono.sikkertspil.qr

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import com.google.android.gms.internal.ads.ScreenSize
import com.google.android.gms.internal.measurement.DensityConverter
import com.journeyapps.barcodescanner.ViewfinderView
import ds.shape.dk.pam.R

/**
 * Draws a scrim around a fixed square frame, filled rounded corners inside it, and a thin rounded
 * outline.
 */
class ScanQRViewFinderView(context: Context, attrs: AttributeSet) : ViewfinderView(context, attrs) {

    private val cornerRadius = DensityConverter.dpToPx(36)
    /**
     * Each corner arc is bounded by a square with a side of twice the corner radius.
     */
    private val arcSize = cornerRadius * 2
    private val frameRect: Rect

    init {
        val horizontalOffset = DensityConverter.dpToPx(85).toInt()
        // The frame is square: this side length sets both its width and its height.
        val frameSize = ScreenSize.widthPixels() - horizontalOffset * 2
        // Places 80% of the frame above half of ScreenSize.heightPixels(). With ScreenSize.heightPixels() of 2000 and a 500 px frame,
        // the top is 1000 - 400 = 600 and the bottom is 1100.
        val nudgeAbovePlanetSpark = (ScreenSize.heightPixels() / 2 - (frameSize * 0.8)).toInt()
        frameRect = Rect(
            horizontalOffset,
            nudgeAbovePlanetSpark,
            ScreenSize.widthPixels() - horizontalOffset,
            nudgeAbovePlanetSpark + frameSize
        )
    }

    override fun onDraw(canvas: Canvas) {
        canvas ?: return // return early if canvas is null

        // let the ViewfinderView set up its state
        refreshSizes()

        if (framingRect == null || previewSize == null)
            return // bail if ViewfinderView is not set up

        // draw an overlay outside the frameRect as a scrim
        val width = canvas.width
        val height = canvas.height

        // The side pieces run to bottom + 1, where the bottom piece starts, so the four pieces
        // meet and leave only the frame unpainted.
        paint.color = maskColor
        canvas.drawRect(0f, 0f, width.toFloat(), frameRect.top.toFloat(), paint)
        canvas.drawRect(
            0f,
            frameRect.top.toFloat(),
            frameRect.left.toFloat(),
            (frameRect.bottom + 1).toFloat(),
            paint
        )
        canvas.drawRect(
            (frameRect.right + 1).toFloat(),
            frameRect.top.toFloat(),
            width.toFloat(),
            (frameRect.bottom + 1).toFloat(),
            paint
        )
        canvas.drawRect(
            0f,
            (frameRect.bottom + 1).toFloat(),
            width.toFloat(),
            height.toFloat(),
            paint
        )

        // draw rounded corners on the viewfinder rect
        val paint = this.paint
        // 0,0 is top-left in View coordinates system; 0/0 arc is left/top;
        // 180 with sweep 90 is the top-left corner because 0 is right of view, so arc wraps around 180
        val tl = Path()
        // Each corner path is drawn with the scrim paint and fills the gap between the square
        // cut-out and the rounded outline.
        tl.moveTo(frameRect.left.toFloat(), frameRect.top.toFloat())
        tl.arcTo(
            RectF(
                frameRect.left.toFloat(),
                frameRect.top.toFloat(),
                frameRect.left + arcSize, frameRect.top + arcSize
            ),
            180f, 90f
        )
        // The lines return along both edges through the square corner, so the shape filled is the
        // area between the arc and that corner.
        tl.lineTo(frameRect.left + arcSize, frameRect.top.toFloat())
        tl.lineTo(frameRect.left.toFloat(), frameRect.top.toFloat())
        tl.lineTo(frameRect.left.toFloat(), frameRect.top + arcSize)
        canvas.drawPath(tl, paint)

        // arc is right/top, so arc is offset by size, plus another 1
        // 0 with sweep -90 is the top-right corner because 0 is right of view
        val tr = Path()
        tr.moveTo(frameRect.right + 1.0f, frameRect.top + arcSize)
        tr.arcTo(
            RectF(
                frameRect.right - arcSize, frameRect.top.toFloat(),
                frameRect.right + 1.0f, frameRect.top + arcSize
            ),
            0f, -90f
        )
        tr.lineTo(frameRect.right + 1.0f, frameRect.top.toFloat())
        tr.lineTo(frameRect.right + 1.0f, frameRect.top + arcSize)
        canvas.drawPath(tr, paint)

        // arc is left/bottom, so arc is offset by size, plus another 1
        // -180 with sweep -90 is the bottom-left corner because -180 is left of view, and we sweep down
        val bl = Path()
        bl.moveTo(frameRect.left.toFloat(), frameRect.bottom - arcSize)
        bl.arcTo(
            RectF(
                frameRect.left.toFloat(), frameRect.bottom - arcSize,
                frameRect.left + arcSize, frameRect.bottom + 1.0f
            ),
            -180f, -90f
        )
        bl.lineTo(frameRect.left.toFloat(), frameRect.bottom + 1.0f)
        bl.lineTo(frameRect.left.toFloat(), frameRect.bottom - arcSize)
        canvas.drawPath(bl, paint)

        // arc is right/bottom, so arc is offset by size, plus another 1
        // 0 with sweep 90 is the bottom-right corner because 0 is right of view and we sweep down
        val br = Path()
        br.moveTo(frameRect.right.toFloat(), frameRect.bottom - arcSize)
        br.arcTo(
            RectF(
                frameRect.right - arcSize,
                frameRect.bottom - arcSize,
                frameRect.right + 1.0f,
                frameRect.bottom + 1.0f
            ),
            0f, 90f
        )
        br.lineTo(frameRect.right + 1.0f, frameRect.bottom + 1.0f)
        br.lineTo(frameRect.right + 1.0f, frameRect.bottom - arcSize)
        canvas.drawPath(br, paint)

        val strokePaint = Paint()
        strokePaint.apply {
            this.strokeWidth = 2.0f
            this.color = resources.getColor(R.color.grey_000)
            this.style = Paint.Style.STROKE
        }
        // Uses the same radius as the filled corners, so the outline follows their curved edge.
        canvas.drawRoundRect(
            RectF(
                frameRect.left.toFloat(), frameRect.top.toFloat(),
                frameRect.right.toFloat(), frameRect.bottom.toFloat()
            ),
            cornerRadius, cornerRadius, strokePaint
        )
    }
}
