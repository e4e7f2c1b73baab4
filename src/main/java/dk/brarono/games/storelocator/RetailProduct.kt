/*
 * Products a store can offer. Gson maps "Oddset" and "Virtual", and IRRELEVANT uses its own
 * constant name.
 */
package dk.brarono.games.storelocator

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
enum class RetailProduct : Parcelable {

    @SerializedName("Oddset")
    ODDSET,
    @SerializedName("Virtual")
    VIRTUALS,
    IRRELEVANT
}
