/*
 * Draws a drawable resource inline with text, sized from the paint's font metrics times
 * scaleConstant while keeping the image's aspect ratio. getSize reports the width for layout and
 * draw sets matching bounds, so both width formulas must change together.
 */
package ds.shape.dk.pam.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import kotlin.math.abs

class ScaledImageSpan(context: Context, resourceId: Int, private val scaleConstant: Float = 1.0f) : ImageSpan(context, resourceId,
    DynamicDrawableSpan.ALIGN_BASELINE) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = drawable
        // Example: a 100×50 image with font top -30 and bottom 8 at scale 1 gets width 2 × 38 = 76
        // and height 38.
        val aspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()

        canvas.save()

        var transY: Int
        // Despite their names, scaledHeight is the top edge and scaledWidth the bottom edge of the
        // bounds, both measured from the baseline.
        val scaledHeight = scaleConstant * paint.fontMetricsInt.top
        val scaledWidth = scaleConstant * paint.fontMetricsInt.bottom
        drawable.setBounds(drawable.bounds.left, scaledHeight.toInt(), (aspectRatio * abs(paint.fontMetricsInt.top  - paint.fontMetricsInt.bottom) * scaleConstant).toInt(), scaledWidth.toInt())
        transY = bottom - paint.fontMetricsInt.bottom // align bottom to bottom
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // Lifts the image above the line bottom by the descent plus 12.3% of the font spacing.
            transY -= Math.abs((paint.fontSpacing * 0.123)).toInt() + paint.fontMetricsInt.descent
        } else if (mVerticalAlignment == ALIGN_BOTTOM) {
            val h = bottom - top
            transY = (h / 2) - drawable.bounds.height() / 2 // align center to center
        }
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            fm.ascent = (scaleConstant * paint.fontMetricsInt.bottom).toInt()
            fm.descent = 0
            fm.top = (scaleConstant * paint.fontMetricsInt.top).toInt()
            fm.bottom = 0
        }
        return (
                (drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat())
                    * abs(paint.fontMetricsInt.top  - paint.fontMetricsInt.bottom)
                    * scaleConstant
                ).toInt()
    }

}
