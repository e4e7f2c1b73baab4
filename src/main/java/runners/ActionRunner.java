package runners;

import dk.brarono.danskespil.module.ui.modulelayout.ViewSwitcher;

/**
 * Performs an action once every animation a counter waits for has finished.
 */
public final class ActionRunner implements ViewSwitcher.AnimationCounter.OnAllFinished {
    private final ViewSwitcher.Action action;

    public ActionRunner(ViewSwitcher.Action action) {
        this.action = action;
    }

    @Override
    public void onAllFinished() {
        action.perform();
    }
}
