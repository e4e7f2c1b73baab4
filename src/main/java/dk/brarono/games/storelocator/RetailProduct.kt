package dk.brarono.games.storelocator

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import wb.b_2

@Parcelize
enum class RetailProduct : Parcelable {

    @b_2("Oddset")
    ODDSET,
    @b_2("Virtual")
    VIRTUALS,
    /**
     * The only constant without an annotation.
     */
    IRRELEVANT
}
