package app.ui

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar

fun Toolbar.bindNavigationIcon(
    source: ImageSource?,
) {
    // Recurses for ByApply and ByContext, so a provider may return another ImageSource of any
    // kind, including null, which clears the icon. A provider that keeps returning itself never
    // stops recursing.
    when (source) {
        is ImageSource.Result.ByDrawableResult -> navigationIcon = source.drawable
        is ImageSource.Result.ByBitmapResult -> navigationIcon = BitmapDrawable(resources, source.bitmap)
        is ImageSource.Result.ByResourceResult -> setNavigationIcon(source.resId)
        is ImageSource.ManualImage -> source.apply.value!!.invoke(this)
        is ImageSource.ByApply -> bindNavigationIcon(source.provide.value!!.invoke(this))
        is ImageSource.ByCallback -> source.provide.value!!.invoke(this) { uiImage -> bindNavigationIcon(uiImage) }
        is ImageSource.ByContext -> bindNavigationIcon(source.provide.value!!.invoke(context))
        is ImageSource.ByImageView -> throw UnsupportedOperationException("ByImageView only supported for ImageViews")
        null -> navigationIcon = null
    }
}

fun ImageView.bindImage(
    imageSource: ImageSource?,
) {
    // Only this binder handles ByImageView. The toolbar and background binders throw
    // UnsupportedOperationException for it.
    when (imageSource) {
        is ImageSource.Result.ByDrawableResult -> setImageDrawable(imageSource.drawable)
        is ImageSource.Result.ByBitmapResult -> setImageBitmap(imageSource.bitmap)
        is ImageSource.Result.ByResourceResult -> setImageResource(imageSource.resId)
        is ImageSource.ManualImage -> imageSource.apply.value!!.invoke(this)
        is ImageSource.ByImageView -> setImageDrawable(imageSource.provide.value!!.invoke(this))
        is ImageSource.ByApply -> bindImage(imageSource.provide.value!!.invoke(this))
        is ImageSource.ByCallback -> imageSource.provide.value!!.invoke(this) { uiImage -> bindImage(uiImage) }
        is ImageSource.ByContext -> bindImage(imageSource.provide.value!!.invoke(context))
        // Null clears the image, so a reused view does not keep its old picture.
        null -> setImageDrawable(null)
    }
}

fun View.bindBackground(
    source: ImageSource?,
) {
    when (source) {
        is ImageSource.Result.ByDrawableResult -> background = source.drawable
        is ImageSource.Result.ByBitmapResult -> background = BitmapDrawable(resources, source.bitmap)
        is ImageSource.Result.ByResourceResult -> setBackgroundResource(source.resId)
        is ImageSource.ManualImage -> source.apply.value!!.invoke(this)
        is ImageSource.ByApply -> bindBackground(source.provide.value!!.invoke(this))
        is ImageSource.ByCallback -> source.provide.value!!.invoke(this) { uiImage -> bindBackground(uiImage) }
        is ImageSource.ByContext -> bindBackground(source.provide.value!!.invoke(context))
        is ImageSource.ByImageView -> throw UnsupportedOperationException("ByImageView only supported for ImageViews")
        // Null removes the background.
        null -> background = null
    }
}
