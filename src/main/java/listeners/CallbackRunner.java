package listeners;

import adapters.SwitchCallbackAdapter;
import dk.brarono.danskespil.module.ui.modulelayout.ViewSwitcher;

/**
 * Ends the switch when every view has faded in.
 */
public final class CallbackRunner implements ViewSwitcher.AnimationCounter.OnAllFinished {
    public final SwitchCallbackAdapter adapter;

    public CallbackRunner(SwitchCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAllFinished() {
        adapter.onSwitchFinished();
    }
}
