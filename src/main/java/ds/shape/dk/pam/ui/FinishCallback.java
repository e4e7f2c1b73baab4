/*
 * Kotlin no-argument callback that finishes the activity held by the given MobilePay scheme
 * handler and returns Unit.
 */
package ds.shape.dk.pam.ui;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

class FinishCallback implements Function0<Unit> {

    public FinishCallback(MobilePaySchemeHandler schemeHandler) {
        handler = schemeHandler;
    }

    final MobilePaySchemeHandler handler;

    @Override
    public Unit invoke() {
        handler.activity.finish();
        return Unit.INSTANCE;
    }
    
}
