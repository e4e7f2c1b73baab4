/*
 * Describes icon variants as a closed hierarchy that can be written with kotlinx.serialization and
 * also passed in Android parcels. The sealed class's polymorphic serializer writes each variant's
 * serial name as the type marker, and multi-word properties use snake_case keys. ResourceIcon and
 * RemoteIcon hold a backup Icon, so icons can nest in chains.
 */
package app.icons

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed lets the serializer know every subclass, so decoding picks the variant from the
 * type marker alone.
 */
@Serializable
sealed class Icon : Parcelable {
    @Parcelize
    @Serializable
    @SerialName("resource_icon")
    data class ResourceIcon(
        val name: String,
        @SerialName("show_background")
        val showBackground: Boolean = false,
        val backup: Icon? = null,
    ) : Icon(),
        Parcelable {
        // The string form uses the short type name.
        override fun toString(): String = "Resource(name=$name, showBackground=$showBackground, backup=$backup)"
    }

    @Parcelize
    @Serializable
    @SerialName("flag_icon")
    data class FlagIcon(
        val name: String,
        val color: String,
    ) : Icon(),
        Parcelable {
        override fun toString(): String = "Flag(name=$name, color=$color)"
    }

    @Parcelize
    @Serializable
    @SerialName("jersey_icon")
    data class JerseyIcon(
        @SerialName("left_color")
        val leftColor: String,
        @SerialName("right_color")
        val rightColor: String,
    ) : Icon(),
        Parcelable {
        override fun toString(): String = "Jersey(leftColor=$leftColor, rightColor=$rightColor)"
    }

    /**
     * Missing background_color decodes as null.
     */
    @Parcelize
    @Serializable
    @SerialName("letter_icon")
    data class LetterIcon(
        val letter: String,
        @SerialName("background_color")
        val backgroundColor: String? = null,
    ) : Icon(),
        Parcelable {
        override fun toString(): String = "Letter(letter=$letter, backgroundColor=$backgroundColor)"
    }

    /**
     * Unlike ResourceIcon, backup has no default here, so decoding fails when it is absent.
     */
    @Parcelize
    @Serializable
    @SerialName("remote_icon")
    data class RemoteIcon(
        val url: String,
        val backup: Icon,
        @SerialName("background_color")
        val backgroundColor: String? = null,
    ) : Icon(),
        Parcelable {
        override fun toString(): String = "Remote(url=$url, backup=$backup, backgroundColor=$backgroundColor)"
    }
}
