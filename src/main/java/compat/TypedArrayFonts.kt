package compat

import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Build
import androidx.annotation.RequiresApi
import ds.danskespil.sikkertspil.R

/**
 * Reads the font of a PolyIconView attribute set.
 */
object TypedArrayFonts {

    /** The font of `android:fontFamily` in the given style, or null when none is set. */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getTypeface(typedArray: TypedArray): Typeface? {
        val font = typedArray.getFont(R.styleable.PolyIconView_android_fontFamily) ?: return null
        val style = typedArray.getInt(R.styleable.PolyIconView_android_textStyle, Typeface.NORMAL)
        return Typeface.create(font, style)
    }
}
