package adapters

import dk.brarono.danskespil.module.ui.modulelayout.SwitchCallbackImpl
import dk.brarono.danskespil.module.ui.modulelayout.ViewSwitcher

/**
 * Ends a view switch for its [callback]: the switcher's animation lock, taken when the switch
 * started, is released so the next switch may run.
 */
class SwitchCallbackAdapter(private val callback: ViewSwitcher.SwitchCallback) {

    fun onSwitchFinished() {
        (callback as? SwitchCallbackImpl)?.switcher?.animationLock?.release()
    }
}
