/*
 * A retail store as Gson reads it from JSON, with its address fields, a list of coordinate numbers
 * and the products it offers. It can be written to a Parcel.
 */
package dk.brarono.games.storelocator

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class RetailStore(
    @SerializedName("retailNumber")
    val retailNumber: Int,
    @SerializedName("address")
    val address: String,
    @SerializedName("zipCode")
    val zipCode: String,
    @SerializedName("retailerStoreName")
    val retailerStoreName: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("coordinates")
    val coordinates: ArrayList<Double>,
    @SerializedName("product")
    val retailProducts: ArrayList<DSProduct>
) : Parcelable
