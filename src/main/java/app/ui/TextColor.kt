package app.ui

import android.view.View
import androidx.annotation.AttrRes
import java.util.UUID

/**
 * Types of text color
 * There are two families of operations:
 * - set color
 * - get color (for compute)
 */
sealed class TextColor {

    companion object ColorFactory {
        /**
         * The attribute is resolved at apply time; if it does not give a color resource, a
         * do-nothing manual color is used instead.
         */
        public fun fromAttr(@AttrRes attrId: Int): ApplyColor {
            return ApplyColor(AttrColorResolver(attrId, ManualColor(EmptyViewAction2)))
        }
    }

    /**
     * Color provided by [provider].
     */
    data class Provided(val provider: DefaultTextColor) : TextColor()

    /**
     * Color preset as [preset].
     */
    data class Preset(val preset: DefaultColor) : TextColor()

    /**
     * Internal (preconfigured) resource color
     */
    data class ResourceColor(val resourceId: Int) : TextColor() {

        override fun toString(): String = "Resource(id=$resourceId)"

    }

    /**
     * Internal (preconfigured) resource selector color
     */
    data class SelectorColor(val selectorId: Int) : TextColor() {

        override fun toString(): String = "Selector(id=$selectorId)"

    }

    /**
     * Hex string color
     */
    class HexColor : TextColor() {

        /**
         * The class has no fields, so all HexColor instances are equal and share hash 0.
         */
        override fun equals(other: Any?): Boolean = this === other || other is HexColor

        override fun hashCode(): Int = 0

        override fun toString(): String = "ColorHex(color=0)"

    }

    /**
     * Manually configured color, that applied from the outside directly to the view
     */
    class ManualColor(apply: (view: View) -> Unit) : TextColor() {

        /**
         * Every ManualColor passes the same fixed string "none" alongside its lambda.
         */
        val applier: KeyedValue<(view: View) -> Unit> = KeyedValue(value = apply, "none")

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManualColor) return false
            return applier == other.applier
        }

        override fun hashCode(): Int = applier.hashCode()

        override fun toString(): String = "Manual(apply=$applier)"

    }

    /**
     * Computed color, specific provide action to get color from the specific View object
     */
    class ApplyColor(provide: (view: View) -> TextColor?) : TextColor() {

        /**
         * Each instance gets a fresh random UUID, so two ApplyColor built from the same lambda are
         * still given different strings.
         */
        val provider: KeyedValue<(view: View) -> TextColor?> =
            KeyedValue(value = provide, UUID.randomUUID().toString())

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApplyColor) return false
            return provider == other.provider
        }

        override fun hashCode(): Int = provider.hashCode()

        override fun toString(): String = "Apply(provide=$provider)"

    }

}
