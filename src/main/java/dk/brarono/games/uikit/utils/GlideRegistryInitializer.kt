/*
 * Registers image support with Glide at startup: an SVG-to-PictureDrawable transcoder and an
 * InputStream-to-SVG decoder. It then returns the registry as the initializer's result.
 */
package dk.brarono.games.uikit.utils

import android.content.Context
import android.graphics.drawable.PictureDrawable
import androidx.startup.Initializer
import com.bumptech.glide.Glide
import decoders.ImageStreamDecoder
import com.caverock.androidsvg.SVG as DecodedImage
import java.io.InputStream
import app.onboarding.view.PictureDrawableTranscoder

class GlideRegistryInitializer: Initializer<Any> {
    override fun create(context: Context): Any {
        val registry = Glide.get(context).registry
        registry.register(DecodedImage::class.java, PictureDrawable::class.java, PictureDrawableTranscoder)
        // append places the decoder after any decoders already in that bucket, so those are tried
        // first.
        registry.append("legacy_append", InputStream::class.java, DecodedImage::class.java, ImageStreamDecoder())
        return registry
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
