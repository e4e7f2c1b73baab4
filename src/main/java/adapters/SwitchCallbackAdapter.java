package adapters;

import dk.brarono.danskespil.module.ui.modulelayout.SwitchCallbackImpl;
import dk.brarono.danskespil.module.ui.modulelayout.ViewSwitcher;

/**
 * Ends a view switch for its switcher once the fade-in has finished.
 */
public final class SwitchCallbackAdapter {
    public final ViewSwitcher.SwitchCallback callback;

    public SwitchCallbackAdapter(ViewSwitcher.SwitchCallback callback) {
        this.callback = callback;
    }

    /**
     * Gives back the animation permit that ViewSwitchTask took, so the switcher's next switch can run.
     */
    public void onSwitchFinished() {
        ((SwitchCallbackImpl) callback).switcher.animationLock.release();
    }
}
