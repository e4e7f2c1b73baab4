/*
 * Glide target for a view that is not drawn into directly: every outcome goes to the onReady
 * callback as an ImageSpec. A loaded drawable is passed through drawableTransform with the view
 * and then wrapped as ImageResult.Drawable. A clear or a failed load reports the error spec if one
 * is set, else the drawable Glide passes in.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.View

class DrawableTarget(
    private val view: View,
    private val error: ImageSpec?,
    private val onReady: Function1<ImageSpec, Unit>,
    private val placeholder: ImageSpec?,
    private val drawableTransform: Function2<View, Drawable, Drawable>
) : com.bumptech.glide.request.target.CustomViewTarget<View, Drawable>(view) {

    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
        resource
            .let { drawableTransform(view, it) }
            .let { ImageSpec.ImageResult.Drawable(it) }
            .let(onReady::invoke)
    }

    /**
     * When error is null and the drawable passed in is also null, onReady is not called at all.
     */
    override fun onResourceCleared(placeholder: Drawable?) {
        this.error?.let(onReady::invoke)
            ?: placeholder?.let { onReady.invoke(ImageSpec.ImageResult.Drawable(it)) }
    }

    /**
     * A failed load reports like a cleared one: the error spec, else the error drawable.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) = onResourceCleared(errorDrawable)
}
