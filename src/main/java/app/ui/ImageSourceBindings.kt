/*
 * Applies an ImageSpec to a toolbar's navigation icon, an ImageView's image or any view's
 * background. Each function switches on the variant. Ready results are set directly, and Manual
 * runs its stored action. Apply and ByContext compute another spec and recurse. Async passes a
 * callback that recurses when the spec arrives. Null clears the target.
 */
package app.ui

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar

/**
 * ByImageView throws UnsupportedOperationException here, because its action needs an ImageView.
 * The value!! calls throw NullPointerException when a KeyedValue holds null.
 */
fun Toolbar.bindNavigationIcon(
    source: ImageSpec?,
) {
    // Recurses for ByApply and ByContext, so a provider may return another ImageSpec of any
    // kind, including null, which clears the icon. A provider that keeps returning itself never
    // stops recursing.
    when (source) {
        is ImageSpec.ImageResult.Drawable -> navigationIcon = source.drawable
        is ImageSpec.ImageResult.BitmapResult -> navigationIcon = BitmapDrawable(resources, source.bitmap)
        is ImageSpec.ImageResult.ResourceResult -> setNavigationIcon(source.imageRes)
        is ImageSpec.Manual -> source.apply.value!!.invoke(this)
        is ImageSpec.Apply -> bindNavigationIcon(source.provide.value!!.invoke(this))
        is ImageSpec.Async -> source.provide.value!!.invoke(this) { uiImage -> bindNavigationIcon(uiImage) }
        is ImageSpec.ByContext -> bindNavigationIcon(source.provide.invoke(context))
        is ImageSpec.ByImageView -> throw UnsupportedOperationException("ByImageView only supported for ImageViews")
        // Clearing the icon keeps a null spec from leaving an old icon in place.
        null -> navigationIcon = null
    }
}

fun ImageView.bindImage(
    imageSource: ImageSpec?,
) {
    // Uses the same dispatch as the toolbar version, but here ByImageView runs its action on this
    // view, so this switch has no throwing branch.
    when (imageSource) {
        is ImageSpec.ImageResult.Drawable -> setImageDrawable(imageSource.drawable)
        is ImageSpec.ImageResult.BitmapResult -> setImageBitmap(imageSource.bitmap)
        is ImageSpec.ImageResult.ResourceResult -> setImageResource(imageSource.imageRes)
        is ImageSpec.Manual -> imageSource.apply.value!!.invoke(this)
        is ImageSpec.ByImageView -> imageSource.apply.invoke(this)
        is ImageSpec.Apply -> bindImage(imageSource.provide.value!!.invoke(this))
        is ImageSpec.Async -> imageSource.provide.value!!.invoke(this) { uiImage -> bindImage(uiImage) }
        is ImageSpec.ByContext -> bindImage(imageSource.provide.invoke(context))
        // Passing null removes any image currently shown.
        null -> setImageDrawable(null)
    }
}

fun View.bindBackground(
    source: ImageSpec?,
) {
    // Mirrors the toolbar dispatch, setting the background in its place, and also rejects
    // ByImageView.
    when (source) {
        is ImageSpec.ImageResult.Drawable -> background = source.drawable
        is ImageSpec.ImageResult.BitmapResult -> background = BitmapDrawable(resources, source.bitmap)
        is ImageSpec.ImageResult.ResourceResult -> setBackgroundResource(source.imageRes)
        is ImageSpec.Manual -> source.apply.value!!.invoke(this)
        is ImageSpec.Apply -> bindBackground(source.provide.value!!.invoke(this))
        is ImageSpec.Async -> source.provide.value!!.invoke(this) { uiImage -> bindBackground(uiImage) }
        is ImageSpec.ByContext -> bindBackground(source.provide.invoke(context))
        is ImageSpec.ByImageView -> throw UnsupportedOperationException("ByImageView only supported for ImageViews")
        // Null removes the background entirely rather than restoring a default.
        null -> background = null
    }
}
