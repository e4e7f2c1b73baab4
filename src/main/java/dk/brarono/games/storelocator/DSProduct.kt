package dk.brarono.games.storelocator

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import wb.b_2

/**
 * Parcelable wrapper around one RetailProduct, so it can be put into a Bundle.
 */
@Parcelize
data class DSProduct(@b_2("name") val product: RetailProduct) : Parcelable
