package glide.listeners

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import c4.d_2
import app.util.e_2
import app.util.h_2
import m3.r_2

class ImageLayerListener : d_2<Drawable> {
    /**
     * After a successful load the target's ImageView is switched to a software layer.
     */
    override fun a(resource: Drawable, target: h_2<Drawable>) {
        val imageView = (target as e_2<*>).a as ImageView
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * On failure the layer type is reset to none. Returns false in every case.
     */
    override fun b(e: r_2?, target: h_2<Drawable>): Boolean {
        val imageView = (target as e_2<*>).a as ImageView
        imageView.setLayerType(View.LAYER_TYPE_NONE, null)
        e?.e(ImageLayerListener::class.java.simpleName)
        return false
    }
}
