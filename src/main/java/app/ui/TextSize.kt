/*
 * Describes a text size as one of a sealed set of variants: a provided default, a manual applier
 * run on a view, a size computed from a view or a context, or an operation combining two sizes
 * with an arithmetic operator. Variants that hold a function wrap their lambda in KeyedValue and
 * delegate equals, hashCode and toString to it. The data classes compare their constructor values.
 * None of these variants computes a size itself; they only describe one.
 */
package app.ui

import android.content.Context
import android.view.View
import java.util.LinkedList

sealed class TextSize {

    /**
     * Each instance gets its own empty list, and the list is not part of equals for any variant,
     * so two sizes with different operations can still compare equal.
     */
    val operations: LinkedList<(Context, Float) -> Float> = LinkedList<(Context, Float) -> Float>()

    /**
     * Size provided by [provider].
     */
    data class Provided(val provider: DefaultTextSize) : TextSize()

    /**
     * Manually configured size, that applied from the outside directly to the view
     */
    class ManualSize(apply: (view: View) -> Unit) : TextSize() {

        // Every ManualSize uses the same key, so equality depends on how KeyedValue compares the
        // wrapped appliers.
        val applier: KeyedValue<(view: View) -> Unit> = KeyedValue(value = apply, "none")

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManualSize) return false
            return applier == other.applier
        }

        override fun hashCode(): Int = applier.hashCode()

        override fun toString(): String = "Manual(apply=$applier)"

    }

    /**
     * Size provided by a lambda from the view
     */
    class ApplySize(provide: (view: View) -> TextSize): TextSize() {

        /**
         * Unlike ManualSize, no key is passed here, so KeyedValue uses its default.
         */
        private val provider: KeyedValue<(view: View) -> TextSize> = KeyedValue(value = provide)

        /**
         * Equality is only by provider, so an ApplySize never equals a different variant, even one
         * wrapping the same lambda.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApplySize) return false
            return provider == other.provider
        }

        override fun hashCode(): Int = provider.hashCode()

        override fun toString(): String = "Apply(provide=$provider)"

    }

    /**
     * Computed size with context
     */
    class ByContextSize(provide: (Context) -> Float): TextSize() {

        /**
         * Size provider method
         * Provide computed size based on context
         */
        private val provider: KeyedValue<(Context) -> Float> = KeyedValue(value = provide)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ByContextSize) return false
            return provider == other.provider
        }

        override fun hashCode(): Int = provider.hashCode()

        override fun toString(): String = "ByContext(provide=$provider)"

    }

    /**
     * Computed size
     */
    class ByViewSize(provide: (View) -> Float) : TextSize() {

        /**
         * Size provider method
         * Provide computed size based on view
         */
        private val provider: KeyedValue<(View) -> Float> = KeyedValue(value = provide)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ByViewSize) return false
            return provider == other.provider
        }

        override fun hashCode(): Int = provider.hashCode()

        override fun toString(): String = "ByView(provide=$provider)"

    }

    /**
     * A null operation is allowed; as a data class, equality covers both arguments and the
     * operator.
     */
    data class OperationSize(
        val arg1: TextSize,
        val arg2: TextSize,
        val operation: Operator?
    ): TextSize() {

        override fun toString(): String = "Operation(arg1=$arg1, arg2=$arg2, operation=$operation)"

    }

    /** Arithmetic operators */
    enum class Operator {
        /** Add (+) operator */
        PLUS,
        /** Subtract (-) operator */
        MINUS,
        /** Divide (/) operator */
        DIVIDE,
        /** Multiply (x) operator */
        MULTIPLY
    }
}
