package app.onboarding.view

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG
import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse

/**
 * The app's part of PictureDrawableTranscoder.kt (a merge with library internals, left out): the Play ID state
 * outside test mode, and SVG to PictureDrawable for Glide.
 */
internal object PictureDrawableTranscoder : PlayIdStateSource, ResourceTranscoder<SVG, PictureDrawable> {

    override suspend fun getPlayIDState(): RetailCustomerPlayCardValidationResponse.PlayCardState =
        RetailCustomerPlayCardValidationResponse.PlayCardState.Active

    /**
     * Renders at the document's own size, from its width and height, else its view box, else 512×512.
     */
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> =
        SimpleResource(PictureDrawable(toTranscode.get().renderToPicture()))
}
