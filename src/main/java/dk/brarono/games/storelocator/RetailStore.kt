package dk.brarono.games.storelocator

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import wb.b_2

/**
 * The ArrayList fields are mutable, so changing their contents after construction also changes
 * equals and hashCode. The code does not enforce any length for coordinates.
 */
@Parcelize
data class RetailStore(
    @b_2("retailNumber")
    val retailNumber: Int,
    @b_2("address")
    val address: String,
    @b_2("zipCode")
    val zipCode: String,
    @b_2("retailerStoreName")
    val retailerStoreName: String,
    @b_2("city")
    val city: String,
    @b_2("coordinates")
    val coordinates: ArrayList<Double>,
    @b_2("product")
    val retailProducts: ArrayList<DSProduct>
) : Parcelable
