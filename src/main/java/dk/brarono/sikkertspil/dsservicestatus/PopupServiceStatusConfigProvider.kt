/*
 * Supplies the service-status popup with its dependencies: each config call wraps the result of
 * createServiceStatusInteractor in a PopupServiceStatusDependencies and ignores the fragment
 * argument.
 */
package dk.brarono.sikkertspil.dsservicestatus

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.fragment.ConfigProvider
import app.popup.PopupServiceStatusDependencies
import rentevo.createServiceStatusInteractor

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class PopupServiceStatusConfigProvider : ConfigProvider<PopupServiceStatusDependencies> {
    override fun config(fragment: Fragment): PopupServiceStatusDependencies {
        return PopupServiceStatusDependencies(
            createServiceStatusInteractor()
        )
    }
}
