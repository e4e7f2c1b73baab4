/*
 * In onDraw, the view walks its text's annotation spans and paints one rounded rectangle per line
 * that each "rounded" span covers, using the laid-out positions of its offsets, before the normal
 * text drawing.
 */
package ds.shape.dk.pam.utils.customtextview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Annotation
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ds.shape.dk.pam.R

/**
 * A TextView that draws a rounded background behind every part of its text marked with an
 * `Annotation` whose key is "rounded", line by line, before the text itself.
 */
class RoundedBgTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.ds_shape_dk_pam_rounded_text_background)
    }
    /**
     * Sizes are in dp: on a screen with density 2.0 the corners have an 8 px radius and each side
     * is widened by 4 px.
     */
    private val cornerRadius = resources.displayMetrics.density * 4
    private val horizontalPadding = resources.displayMetrics.density * 2
    /**
     * The rectangle object is reused for every line on every draw.
     */
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        val spanned = text as? Spanned
        val textLayout = layout
        if (spanned != null && textLayout != null) {
            canvas.save()
            // Layout coordinates start at the text area, so the canvas is shifted past the
            // padding, drawables included, and restored afterwards.
            canvas.translate(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())
            for (annotation in spanned.getSpans(0, spanned.length, Annotation::class.java)) {
                if (annotation.key != "rounded") continue
                val start = spanned.getSpanStart(annotation)
                val end = spanned.getSpanEnd(annotation)
                val startLine = textLayout.getLineForOffset(start)
                val endLine = textLayout.getLineForOffset(end)
                for (line in startLine..endLine) {
                    val left = if (line == startLine) textLayout.getPrimaryHorizontal(start) else textLayout.getLineLeft(line)
                    val right = if (line == endLine) textLayout.getPrimaryHorizontal(end) else textLayout.getLineRight(line)
                    rect.set(
                        left - horizontalPadding,
                        textLayout.getLineTop(line).toFloat(),
                        right + horizontalPadding,
                        textLayout.getLineBottom(line).toFloat(),
                    )
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
                }
            }
            canvas.restore()
        }
        // Called after the backgrounds, so the text is painted over them.
        super.onDraw(canvas)
    }
}
