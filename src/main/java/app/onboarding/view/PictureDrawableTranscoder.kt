/*
 * Bundles three roles in one object: a PlayIdStateSource that always reports Active, a transcoder
 * that draws the resource from toTranscode into a PictureDrawable, and a helper that builds a
 * method's name-plus-descriptors string. The transcoder takes the picture size from the root's
 * width and height lengths, resolved against the resource's density. When a side can't be used, it
 * keeps the bounds ratio instead.
 */
package app.onboarding.view

import android.graphics.drawable.PictureDrawable
import com.google.android.gms.internal.measurement.ta_2
import com.google.android.gms.internal.measurement.wa_2
import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse
import java.lang.reflect.Method
import kotlin.math.ceil
import m3.w_2
import app.util.typecheck.c0_2
import app.util.typecheck.d2_2
import sl.v0_2

internal object PictureDrawableTranscoder : PlayIdStateSource, d2_2, y3.d_2<i4.f_2, PictureDrawable> {

    // Method name followed by the descriptors of its parameter types and return type.
    @JvmStatic
    fun signature(method: Method): String =
        method.name + method.parameterTypes.joinToString("", "(", ")", transform = v0_2.a) + rn.b_2.b(method.returnType)

    override suspend fun getPlayIDState(): RetailCustomerPlayCardValidationResponse.PlayCardState =
        RetailCustomerPlayCardValidationResponse.PlayCardState.Active

    override fun b(toTranscode: w_2<i4.f_2>, options: j3.h_2): w_2<PictureDrawable> {
        val svg = toTranscode.get()
        val root = svg.a_5
        val bounds = root.o
        val widthL = root.r
        val heightL = root.s
        val density = svg.b

        // This branch runs when either side is missing or in percent. The width is preferred if
        // present, even a percent one, and the other side follows the ratio of the bounds' c and
        // d.
        val picture = if (widthL == null || widthL.b == i4.f_2.d1_2.percent || heightL == null || heightL.b == i4.f_2.d1_2.percent) {
            if (widthL != null && bounds != null) {
                val width = widthL.a(density)
                // Example: width 100 with bounds c 200 and d 100 gives a height of ceil(100 * 100
                // / 200) = 50.
                svg.d(ceil(width).toInt(), ceil(width * bounds.d / bounds.c).toInt())
            } else if (heightL != null && bounds != null) {
                val height = heightL.a(density)
                svg.d(ceil(height * bounds.c / bounds.d).toInt(), ceil(height).toInt())
            } else {
                // Without bounds, or with no length at all, a fixed 512 by 512 size is used.
                svg.d(512, 512)
            }
        } else {
            svg.d(ceil(widthL.a(density)).toInt(), ceil(heightL.a(density)).toInt())
        }

        return s3.a_2(PictureDrawable(picture))
    }

    override fun zza(): Any? {
        // value unused
        c0_2.a_5
        return (ta_2.b.get() as wa_2).l()
    }
}
