/*
 * Glide ImageView target that sends each stage to the onReady callback instead of drawing into the
 * view whenever it can. Start and clear report the placeholder spec, else the drawable Glide
 * passes in. Failure does the same with the error spec. A loaded drawable is mutated, passed
 * through transform and then reported. Glide's own ImageView handling runs only when there is
 * neither a spec nor a drawable.
 */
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
) : com.bumptech.glide.request.target.ImageViewTarget<Drawable>(imageView) {

    override fun onLoadFailed(placeholder: Drawable?) {
        this.error?.let(onReady)
            ?: placeholder?.let { onReady.invoke(ImageSpec.ImageResult.Drawable(it)) }
            ?: super.onLoadFailed(placeholder)
    }

    override fun onLoadStarted(result: Drawable?) {
        applyPlaceholder(result) { super.onLoadStarted(result) }
    }

    override fun onLoadCleared(errorDrawable: Drawable?) {
        applyPlaceholder(errorDrawable) { super.onLoadCleared(errorDrawable) }
    }

    override fun setResource(resource: Drawable?) {
        // mutate() comes before the transform so that changes do not reach other drawables sharing
        // the same cached state.
        val drawable = resource?.mutate()
            ?.let {
                transform(imageView, it)
            }
        drawable
            ?.let { onReady.invoke(ImageSpec.ImageResult.Drawable(it)) }
            ?: super.setDrawable(drawable)
    }

    // Delivers the placeholder spec, else the given drawable, else runs the fallback.
    fun applyPlaceholder(drawable: Drawable?, fallback: () -> Unit) {
        this.placeholder?.let(onReady)
            ?: drawable?.let { onReady.invoke(ImageSpec.ImageResult.Drawable(it)) }
            ?: fallback()
    }
}
