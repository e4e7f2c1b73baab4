/*
 * Gson model of one text fragment: its content, its type ("text" or "b" in JSON) and an optional
 * color string.
 */
package ds.shape.dk.pam.actions.user.data

import com.google.gson.annotations.SerializedName

data class TextChild(
    @SerializedName("content") val content: String,
    @SerializedName("type") val type: ContentType,
    @SerializedName("colorrgb") val color: String?
) {
    enum class ContentType {
        @SerializedName("text")
        Default,
        @SerializedName("b")
        Bold
    }
}
