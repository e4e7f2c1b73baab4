package app.keyboard

import android.view.View
import androidx.lifecycle.MutableLiveData

/**
 * Holds the amount typed on the amount-input keyboard; its keys clear it or delete its last digit.
 */
class AmountInputViewModel {

    val amount = MutableLiveData("")

    /** Empties the typed amount. */
    fun clear(view: View) {
        amount.value = ""
    }

    /** Deletes the last typed character, if any. */
    fun onBackspace(view: View) {
        amount.value = amount.value.orEmpty().dropLast(1)
    }
}
