/*
 * Shows the service status popup fragment and fades the chat bubble in or out. showPopup puts the
 * interruption action and the config provider class name into the fragment's arguments and shows
 * it under the tag "PopupServiceStatusFragment". The dismiss functions in this package look up
 * that same tag, so the strings must stay equal. setBubbleVisible finds the bubble by its tag in
 * the decor view and animates its alpha.
 */
package rentevo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.bindings.DetailBindingBase
import app.chat.bubble.BubbleView
import app.model2.ServiceInterruption
import app.popup.PopupServiceStatusAction
import dk.brarono.sikkertspil.dsservicestatus.PopupServiceStatusConfigProvider
import pelvabex.ServiceStatusPopupFragment

object ServiceStatusPopupUtils {

    fun showPopup(interruption: ServiceInterruption, fragmentManager: FragmentManager) {
        val flags = DetailBindingBase.defaultFlags
        val providerClass = PopupServiceStatusConfigProvider::class.java
        PopupServiceStatusConfigProvider()
        val serviceStatusFragment =
            ServiceStatusPopupFragment()
        val action = PopupServiceStatusAction(interruption)
        // The provider class is passed by its name, as a string under
        // "config_provider_class_name", next to the parcelable action.
        val args = Bundle().apply {
            putParcelable("action", action)
            putString(
                "config_provider_class_name",
                providerClass.name
            )
        }
        // The arguments are set before show, so they are in place when the fragment is created.
        serviceStatusFragment.arguments = args
        serviceStatusFragment.show(
            fragmentManager,
            "PopupServiceStatusFragment"
        )
    }

    /**
     * If no view is tagged "bubbleView", nothing happens.
     */
    fun setBubbleVisible(activity: AppCompatActivity, show: Boolean) {
        val decorView = activity.window.decorView as ViewGroup
        val bubbleView = decorView.findViewWithTag<BubbleView>("bubbleView")
        bubbleView?.let {
            if (show) {
                // Fades to alpha 1 over 250 ms and sets VISIBLE only when the fade ends, so a GONE
                // bubble stays GONE during the fade.
                bubbleView.animate()
                    .setDuration(250)
                    .alpha(1f)
                    .withEndAction { bubbleView.visibility = View.VISIBLE }
                    .start()
            } else {
                // Fades to alpha 0 and then sets GONE, so the bubble keeps its place in the layout
                // until the fade ends.
                bubbleView.animate()
                    .setDuration(250)
                    .alpha(0f)
                    .withEndAction { bubbleView.visibility = View.GONE }
                    .start()
            }
        }
    }
}
