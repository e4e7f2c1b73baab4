/*
 * Switch callback that keeps a reference to its `ViewSwitcher`.
 */
package dk.brarono.danskespil.module.ui.modulelayout;

public final class SwitchCallbackImpl implements ViewSwitcher.SwitchCallback {
    public final ViewSwitcher switcher;

    public SwitchCallbackImpl(ViewSwitcher switcher) {
        this.switcher = switcher;
    }
}
