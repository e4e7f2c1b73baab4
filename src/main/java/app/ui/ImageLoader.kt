/*
 * Starts a Glide load for a source string and sends the result to a callback through one of two
 * targets. Sources ending in .svg, in any letter case, are parsed as a Uri and get an
 * ImageLayerListener; all other sources load the string as given. ImageViews get an
 * ImageViewTarget and other views a DrawableTarget. Both targets receive the same callback,
 * drawable transform, placeholder and error. The class is itself a (View, callback) function,
 * which is the type ImageSpec.Async stores.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import glide.listeners.ImageLayerListener

class ImageLoader(
    val source: String,
    val transform: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>,
    val drawableTransform: Function2<View, Drawable, Drawable>
) : Function2<View, Function1<ImageSpec, Unit>, Unit> {

    /**
     * Both specs are fixed at null, so the targets fall back to the drawables Glide hands them.
     */
    val placeholder: ImageSpec? = null
    val error: ImageSpec? = null

    override fun invoke(view: View, applyUIImage: Function1<ImageSpec, Unit>) {
        // The load path depends on the shared DEFAULT source; Empty skips Glide and reports
        // ResourceResult(0), a zero resource id.
        when (ImageSpec.DEFAULT) {
            is ImageSpec.Source.Default -> {

                val request = when {
                    // For example, "icon.SVG" takes this branch and "photo.png" takes the else
                    // branch.
                    source.endsWith(suffix = ".svg", ignoreCase = true) ->
                        Glide
                            .with(view)
                            .`as`(android.graphics.drawable.Drawable::class.java)
                            .listener(ImageLayerListener())
                            .load(Uri.parse(source))
                    else -> Glide
                        .with(view)
                        .`as`(android.graphics.drawable.Drawable::class.java)
                        .load(source)
                }

                transform(request)

                // ImageViews get the ImageView-specific target; any other View gets the generic
                // one.
                when (view) {
                    is ImageView -> {
                        request.into(
                            ImageViewTarget(
                                imageView = view,
                                transform = drawableTransform,
                                placeholder = placeholder,
                                onReady = applyUIImage,
                                error = error
                            )
                        )
                    }
                    else -> {
                        request.into(
                            DrawableTarget(
                                view = view,
                                placeholder = placeholder,
                                onReady = applyUIImage,
                                error = error,
                                drawableTransform = drawableTransform
                            )
                        )
                    }
                }
            }

            is ImageSpec.Source.Empty -> applyUIImage(ImageSpec.ImageResult.ResourceResult(0))
        }
    }
}
