package app.fragment

import android.os.Parcelable
import androidx.fragment.app.Fragment

internal class ActionArgument(val fragment: Fragment) : () -> Parcelable {

    /**
     * Throws IllegalStateException when the fragment has no arguments or no Parcelable under
     * "action".
     */
    override fun invoke(): Parcelable = checkNotNull(
        fragment.requireArguments().getParcelable<Parcelable>("action")
    ) { "Missing action" }
}
