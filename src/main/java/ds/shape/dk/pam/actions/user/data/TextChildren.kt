/*
 * Gson wrapper for a list of text fragments; the list may be null.
 */
package ds.shape.dk.pam.actions.user.data

import com.google.gson.annotations.SerializedName

data class TextChildren(
    @SerializedName("children") val children: List<TextChild>?
)
