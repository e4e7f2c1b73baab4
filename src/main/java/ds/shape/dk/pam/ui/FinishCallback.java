package ds.shape.dk.pam.ui;

import jl.Action;

import xk.s_2;

/**
 * Passed to openMobilePay; invoking it finishes the handler's activity.
 */
class FinishCallback implements Action<s_2> {

    public FinishCallback(MobilePaySchemeHandler schemeHandler) {
        handler = schemeHandler;
    }

    final MobilePaySchemeHandler handler;

    @Override
    public s_2 invoke() {
        handler.activity.finish();
        return s_2.a;
    }
    
}
