package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

class ImageViewTarget(
    private val imageView: ImageView,
    private val transform: Function2<View, Drawable, Drawable>,
    private val placeholder: ImageSpec?,
    private val onReady: Function1<ImageSpec, Unit>,
    private val error: ImageSpec?
) : d4.d_2(imageView) {

    /**
     * The error spec wins over the given drawable; super runs only when both are null.
     */
    override fun e(placeholder: Drawable?) {
        this.error?.let(onReady)
            ?: placeholder?.let { onReady.invoke(ImageSpec.ImageResult.Drawable(it)) }
            ?: super.e(placeholder)
    }

    override fun f(result: Drawable?) {
        applyPlaceholder(result) { super.f(result) }
    }

    override fun h(errorDrawable: Drawable?) {
        applyPlaceholder(errorDrawable) { super.h(errorDrawable) }
    }

    override fun i(resource: Drawable?) {
        // Mutated first, so the transform does not change other drawables that share its state.
        val drawable = resource?.mutate()
            ?.let {
                transform(imageView, it)
            }
        drawable
            ?.let { onReady.invoke(ImageSpec.ImageResult.Drawable(it)) }
            ?: super.i(drawable)
    }

    // Delivers the placeholder spec, else the given drawable, else runs the fallback.
    fun applyPlaceholder(drawable: Drawable?, fallback: () -> Unit) {
        this.placeholder?.let(onReady)
            ?: drawable?.let { onReady.invoke(ImageSpec.ImageResult.Drawable(it)) }
            ?: fallback()
    }
}
