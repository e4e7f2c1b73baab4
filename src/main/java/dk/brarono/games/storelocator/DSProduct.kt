/*
 * Wraps one retail product, which Gson reads from the JSON field "name"; the class is parcelable.
 */
package dk.brarono.games.storelocator

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class DSProduct(@SerializedName("name") val product: RetailProduct) : Parcelable
