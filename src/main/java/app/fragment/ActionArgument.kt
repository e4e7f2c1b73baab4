/*
 * Callable returning the fragment's "action" Parcelable argument; throws IllegalStateException
 * when it is missing.
 */
package app.fragment

import android.os.Parcelable
import androidx.fragment.app.Fragment

internal class ActionArgument<T : Parcelable>(val fragment: Fragment) : () -> T {

    override fun invoke(): T = checkNotNull(
        fragment.requireArguments().getParcelable<T>("action")
    ) { "Missing action" }
}
