/*
 * Sealed tree describing text to be resolved later. The text can be a literal, a string or plural
 * resource, a pair of parts, a styled variant carrying a TextAppearance, or a deferred provider or
 * action. Each node holds formattingArgs, which are themselves UiText, so arguments nest to any
 * depth. Most subclasses are data classes with equality by value. ManualText and ApplyText define
 * equals and hashCode by hand around their KeyedValue wrappers.
 */
package app.ui

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import java.time.LocalDate
import java.time.format.FormatStyle
import java.util.LinkedList
import java.util.Locale
import java.util.UUID

sealed class UiText {

    /**
     * Declared in the class body, so it is outside every data-class equals, hashCode and toString.
     * Each instance gets its own empty list, and JvmField exposes it to Java as a plain field.
     */
    @JvmField
    val argsQueue = LinkedList<Any>()

    /**
     * Typed nullable here, yet every subclass shown declares it as a non-null list.
     */
    abstract val formattingArgs: List<UiText>?

    /**
     * Text preset as [preset].
     */
    data class Preset(
        val preset: DefaultText,
        override val formattingArgs: List<UiText> = emptyList()
    ) : UiText()

    data class StringText(
        val string: String,
        override val formattingArgs: List<UiText> = emptyList()
    ) : UiText() {

        // Prints with the prefix String(, which StyledString also uses, so the two show apart in
        // logs only by the textAppearance field.
        override fun toString() = "String(string=$string, formattingArgs=$formattingArgs)"

    }

    data class ResourceText (
        @StringRes val id: Int,
        override val formattingArgs: List<UiText> = emptyList()
    ) : UiText() {

        override fun toString() = "Resource(id=$id, formattingArgs=$formattingArgs)"

    }

    data class QuantityResourceText(
        @PluralsRes val id: Int,
        val quantity: Int,
        override val formattingArgs: List<UiText> = emptyList()
    ) : UiText() {

        override fun toString() = "QuantityResource(id=$id, quantity=$quantity, formattingArgs=$formattingArgs)"

    }

    data class CombinedText(
        val arg1: UiText,
        val arg2: UiText,
        override val formattingArgs: List<UiText> = emptyList()
    ): UiText() {

        override fun toString() = "Combination(arg1=$arg1, arg2=$arg2, formattingArgs=$formattingArgs)"

    }

    sealed class StyledText: UiText() {

        /**
         * The default appearance is built anew for each instance. Being open, it is replaced by
         * each subclass's own textAppearance property.
         */
        open val textAppearance: TextAppearance? = TextAppearance(
            true,
            TextColor.Provided(DefaultTextColor),
            TextSize.Provided(DefaultTextSize),
            TextFont.Provided(DefaultTextFont)
        )

        data class StyledString(
            val string: CharSequence,
            override val formattingArgs: List<UiText> = emptyList(),
            override val textAppearance: TextAppearance? = TextAppearance(
                true,
                TextColor.Provided(DefaultTextColor),
                TextSize.Provided(DefaultTextSize),
                TextFont.Provided(DefaultTextFont)
            )
        ): StyledText() {

            override fun toString() = "String(string=$string, formattingArgs=$formattingArgs, textAppearance=$textAppearance)"

        }

        /**
         * Unlike its siblings, this class has no default parameters and a non-null textAppearance.
         * The secondary constructors supply the defaults.
         */
        data class StyledResource(
            @StringRes
            val resId: Int,
            override val formattingArgs: List<UiText>,
            override val textAppearance: TextAppearance
        ) : StyledText() {

            /**
             * Same as calling the primary constructor with resId, an empty argument list and the
             * default appearance.
             */
            constructor(@StringRes resId: Int) : this(
                resId,
                emptyList(),
                TextAppearance(
                    true,
                    TextColor.Provided(DefaultTextColor),
                    TextSize.Provided(DefaultTextSize),
                    TextFont.Provided(DefaultTextFont)
                )
            )
            constructor(@StringRes resId: Int, formattingArgs: List<UiText>) : this(
                resId,
                formattingArgs,
                TextAppearance(
                    true,
                    TextColor.Provided(DefaultTextColor),
                    TextSize.Provided(DefaultTextSize),
                    TextFont.Provided(DefaultTextFont)
                )
            )

            override fun toString() = "Resource(id=$resId, formattingArgs=$formattingArgs, textAppearance=$textAppearance)"
        }

        /**
         * webLinkAppearance has no default but follows parameters that do, so Kotlin callers who
         * skip those must name it.
         */
        data class StyledHtmlResource(
            @StringRes val resId: Int,
            override val formattingArgs: List<UiText> = emptyList(),
            override val textAppearance: TextAppearance? = TextAppearance(
                true,
                TextColor.Provided(DefaultTextColor),
                TextSize.Provided(DefaultTextSize),
                TextFont.Provided(DefaultTextFont)
            ),
            val webLinkAppearance: TextAppearance?,
            val tagHandler: Html.TagHandler? = null
        ): StyledText() {

            override fun toString() =
                "HtmlResource(id=$resId, formattingArgs=$formattingArgs, textAppearance=$textAppearance, webLinkAppearance=$webLinkAppearance, tagHandler=$tagHandler)"

        }

        data class StyledQuantityResource(
            @PluralsRes val resId: Int,
            val quantity: Int,
            override val formattingArgs: List<UiText> = emptyList(),
            override val textAppearance: TextAppearance? = TextAppearance(
                true,
                TextColor.Provided(DefaultTextColor),
                TextSize.Provided(DefaultTextSize),
                TextFont.Provided(DefaultTextFont)
            )
        ): StyledText() {

            override fun toString() =
                "QuantityResource(id=$resId, quantity=$quantity, formattingArgs=$formattingArgs, textAppearance=$textAppearance)"

        }

        data class StyledHtml(
            val string: CharSequence,
            override val formattingArgs: List<UiText> = emptyList(),
            override val textAppearance: TextAppearance? = TextAppearance(
                true,
                TextColor.Provided(DefaultTextColor),
                TextSize.Provided(DefaultTextSize),
                TextFont.Provided(DefaultTextFont)
            ),
            val webLinkAppearance: TextAppearance?,
            val tagHandler: Html.TagHandler? = null
        ): StyledText() {

            override fun toString() =
                "Html(string=$string, formattingArgs=$formattingArgs, textAppearance=$textAppearance, webLinkAppearance=$webLinkAppearance, tagHandler=$tagHandler)"

        }

        /**
         * The locale default is read when the object is built, so later changes to the default
         * locale leave an existing instance unchanged. The date, pattern and both styles may all
         * be null.
         */
        data class StyledDate(
            val date: LocalDate?,
            val pattern: String? = null,
            val locale: Locale = Locale.getDefault(),
            val dateStyle: FormatStyle? = null,
            val timeStyle: FormatStyle? = null,
            override val textAppearance: TextAppearance? = TextAppearance(
                true,
                TextColor.Provided(DefaultTextColor),
                TextSize.Provided(DefaultTextSize),
                TextFont.Provided(DefaultTextFont)
            ),
            override val formattingArgs: List<UiText> = emptyList()
        ) : StyledText() {

            override fun toString() =
                "Date(date=$date, pattern=$pattern, locale=$locale, dateStyle=$dateStyle, timeStyle=$timeStyle, textAppearance=$textAppearance, formattingArgs=$formattingArgs)"

        }

    }

    /**
     * Takes only the GoneViewAction singleton and wraps it under the fixed key gone.
     */
    class ManualText(
        apply : GoneViewAction,
        override val formattingArgs: List<UiText> = emptyList(),
    ) : UiText() {

        val apply : KeyedValue<(View) -> Unit> = KeyedValue(apply, "gone")

        /**
         * Compares the same two fields that hashCode combines, which keeps equals and hashCode
         * consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManualText) return false
            if (apply != other.apply) return false
            if (formattingArgs != other.formattingArgs) return false
            return true
        }

        override fun hashCode(): Int = apply.hashCode() * 31 + formattingArgs.hashCode()

        override fun toString(): String = "Manual(apply=$apply, formattingArgs=$formattingArgs)"

    }

    class ApplyText(
        provide: VisibleViewAction,
        override val formattingArgs: List<UiText> = emptyList(),
    ) : UiText() {

        /**
         * The action's type widens to (View) -> UiText. The key is a fresh random UUID for each
         * instance, unlike ManualText's fixed key.
         */
        val provide: KeyedValue<(View) -> UiText> = KeyedValue(provide, UUID.randomUUID().toString())

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApplyText) return false
            if (provide != other.provide) return false
            if (formattingArgs != other.formattingArgs) return false
            return true
        }

        override fun hashCode(): Int = provide.hashCode() * 31 + formattingArgs.hashCode()

        override fun toString(): String = "Apply(provide=$provide, formattingArgs=$formattingArgs)"

    }

    /**
     * Here, and in TextViewText, the caller builds the KeyedValue and so chooses its key.
     * Data-class equality then compares that wrapper.
     */
    data class ContextText(
        val provide: KeyedValue<(Context) -> UiText>,
        override val formattingArgs: List<UiText> = emptyList(),
    ) : UiText() {

        override fun toString(): String = "ByContext(provide=$provide, formattingArgs=$formattingArgs)"

    }

    data class TextViewText(
        val apply: KeyedValue<(TextView) -> Unit>,
        override val formattingArgs: List<UiText> = emptyList(),
    ) : UiText() {

        override fun toString(): String = "ByTextView(apply=$apply, formattingArgs=$formattingArgs)"

    }

}
