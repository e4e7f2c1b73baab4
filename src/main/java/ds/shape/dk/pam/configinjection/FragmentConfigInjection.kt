/*
 * Writes a Parcelable action into a Bundle under one shared key and reads it back in the fragment.
 */
package ds.shape.dk.pam.configinjection

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

const val actionKey = "action"

/**
 * Read on first access; throws if the fragment has no arguments or no action.
 */
fun <T : Parcelable> Fragment.action(): Lazy<T> = lazy { requireArguments().getParcelable<T>(
    actionKey) ?: throw IllegalStateException("Missing action") }

fun Bundle.action(action: Parcelable) {
    putParcelable(actionKey, action)
}
