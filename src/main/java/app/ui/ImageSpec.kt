/*
 * Sealed model of the ways an image can reach a view. It covers finished results (a drawable, a
 * bitmap or a drawable resource id), factories run with a Context or View, direct actions on an
 * ImageView, and asynchronous loaders. Async, Manual and Apply each pair their function with a
 * string key inside a KeyedValue.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.util.UUID

sealed class ImageSpec {
    companion object {
        val DEFAULT: Source = Source.Default
    }

    sealed class ImageResult : ImageSpec() {
        data class Drawable(val drawable: android.graphics.drawable.Drawable) : ImageResult()
        data class BitmapResult(val bitmap: android.graphics.Bitmap) : ImageResult()
        data class ResourceResult(@DrawableRes val imageRes: Int) : ImageResult()
    }

    /**
     * Chooses the loading mode in ImageLoader; DEFAULT is Default.
     */
    sealed class Source {
        object Default : Source()
        object Empty : Source()
    }

    data class ByContext(
        val provide: Function1<Context, ImageSpec>
    ) : ImageSpec()

    data class ByImageView(
        val apply: Function1<ImageView, Unit>
    ) : ImageSpec()

    data class Async(
        val provide: KeyedValue<Function2<View, Function1<ImageSpec, Unit>, Unit>>
    ) : ImageSpec() {
        /**
         * Lets an ImageLoader, which is a (View, callback) function, be stored under a key chosen
         * by the caller.
         */
        constructor(key: String, provide: ImageLoader) : this(KeyedValue(provide, key))
    }

    data class Manual(
        val apply: KeyedValue<(View) -> Unit>
    ) : ImageSpec() {
        constructor(key: String, apply: (View) -> Unit) : this(KeyedValue(apply, key))
    }

    data class Apply(
        val provide: KeyedValue<(View) -> ImageSpec?>
    ) : ImageSpec() {
        /**
         * Without a given key, each call gets a fresh random UUID. Two Apply values built from the
         * same function therefore still carry different keys.
         */
        constructor(provide: (View) -> ImageSpec?) : this(KeyedValue(provide, UUID.randomUUID().toString()))
    }
}
