/*
 * Builds a fragment argument Bundle holding only the given action, under the shared action key.
 */
package ds.shape.dk.pam.configinjection

import android.os.Bundle
import android.os.Parcelable

open class ActionOnlyFragmentArgs<Action : Parcelable> {
    fun create(action: Action): Bundle = Bundle().apply {
        action(action)
    }
}
