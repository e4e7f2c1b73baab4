package runners;

import dk.brarono.danskespil.module.ui.modulelayout.ViewSwitcher;

/**
 * Performs the next action (the fade-in) when every old view has faded out.
 */
public final class ActionRunner implements ViewSwitcher.AnimationCounter.OnAllFinished {
    public final ViewSwitcher.Action action;

    public ActionRunner(ViewSwitcher.Action action) {
        this.action = action;
    }

    @Override
    public final void onAllFinished() {
        action.perform();
    }
}
