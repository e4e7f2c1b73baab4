package listeners;

import adapters.SwitchCallbackAdapter;
import dk.brarono.danskespil.module.ui.modulelayout.ViewSwitcher;

/**
 * Reports the end of a switch to its callback once every fade-in has finished.
 */
public final class CallbackRunner implements ViewSwitcher.AnimationCounter.OnAllFinished {
    private final SwitchCallbackAdapter adapter;

    public CallbackRunner(SwitchCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAllFinished() {
        adapter.onSwitchFinished();
    }
}
