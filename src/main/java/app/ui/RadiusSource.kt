package app.ui

import android.view.View

/**
 * Defines the font of a text appearance.
 */
sealed class TextFont {

    /**
     * Font provided by [provider].
     */
    data class Provided(val provider: DefaultTextFont) : TextFont()

    class ApplyRadius : TextFont() {

        /**
         * ApplyRadius holds no state, so any two instances are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ApplyRadius
        }

        // The provider is never set, so all instances share one hash.
        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String = "Apply(provide=null)"
    }

    /**
     * The radius will be set manual.
     * @property apply A lambda to set the Radius
     */
    class ManualRadius(apply: View.() -> Unit = EmptyViewAction) : TextFont() {

        /**
         * The lambda is wrapped under the fixed key "none". equals, hashCode and toString all
         * delegate to this wrapper.
         */
        val apply: KeyedValue<(View.() -> Unit)> = KeyedValue(apply, "none")

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManualRadius) return false
            return apply == other.apply
        }

        override fun hashCode(): Int = apply.hashCode()

        override fun toString(): String = "Manual(apply=$apply)"
    }

    /**
     * The radius will be computed by one of the subclasses.
     */
    sealed class ComputedRadius : TextFont() {

        /**
         * These subclasses hold no state and do not override equals, so instances compare by
         * identity.
         */
        class FromConstant : ComputedRadius()

        class FromLambda : ComputedRadius()

        class FromPercent : ComputedRadius()

        class FromContext : ComputedRadius()

        class FromParent : ComputedRadius()
    }
}
