/*
 * Extends MaterialButton with a custom fail or success drawable state that state-list drawables
 * can style. Assigning currentState calls refreshDrawableState, which leads Android to rebuild the
 * states through onCreateDrawableState.
 */
package dk.brarono.games.dsservice.status.utilities

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.button.MaterialButton
import ds.danskespil.sikkertspil.R

class StatefulButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {
    companion object {
        @JvmField
        val failStateDrawableStates = intArrayOf(R.attr.ds_service_status_submit_button_status_fail)
        @JvmField
        val successStateDrawableStates = intArrayOf(R.attr.ds_service_status_submit_button_status_success)
    }

    /**
     * Only the fail or success attribute id adds a state; null or any other value leaves the base
     * states unchanged.
     */
    var currentState: Int? = null
        set(value) {
            if (field != value) {
                field = value
                refreshDrawableState()
            }
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Extra slots are reserved because mergeDrawableStates writes into the free tail of this
        // array.
        var drawablesStates = super.onCreateDrawableState(extraSpace + 2)

        if (currentState == R.attr.ds_service_status_submit_button_status_fail) {
            drawablesStates = View.mergeDrawableStates(drawablesStates, failStateDrawableStates)
        }

        if (currentState == R.attr.ds_service_status_submit_button_status_success) {
            drawablesStates = View.mergeDrawableStates(drawablesStates, successStateDrawableStates)
        }

        return drawablesStates
    }
}
