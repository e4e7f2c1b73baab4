/*
 * Glide listener that puts the target ImageView on a software layer once a drawable is ready and
 * removes the layer again when loading fails, logging the failure's root causes under this class's
 * simple name.
 */
package glide.listeners

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

class ImageLayerListener : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // The target must be a ViewTarget whose view is an ImageView, or the cast throws.
        val imageView = (target as ViewTarget<*, *>).view as ImageView
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Returning false lets Glide go on and set the resource on the target itself.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        val imageView = (target as ViewTarget<*, *>).view as ImageView
        imageView.setLayerType(View.LAYER_TYPE_NONE, null)
        e?.logRootCauses(ImageLayerListener::class.java.simpleName)
        return false
    }
}
