/*
 * Holds an observable visibility flag that starts out visible.
 */
package app.identification2

import androidx.lifecycle.MutableLiveData

class VisibilityState : UiState() {
  val visible = MutableLiveData(true)
}
