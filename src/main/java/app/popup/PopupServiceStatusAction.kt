/*
 * A parcelable action that carries one ServiceInterruption between Android components.
 */
package app.popup

import android.os.Parcelable
import app.model2.ServiceInterruption
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopupServiceStatusAction(
    val serviceInterruption: ServiceInterruption,
) : Parcelable
