/*
 * Wraps a JavaScript snippet for evaluation, together with the result type and the callback its
 * caller expects. getScript builds the text to evaluate on first use and caches it. With wrapping
 * on, the snippet and the storage JSON are each Base64-encoded and passed as two string arguments
 * to a gatewayEval2 call. When global metric collection is enabled and both a global data model
 * and storage JSON exist, the snippet is prefixed with an assignment of that data model. Otherwise
 * the plain snippet is sent along with an empty "{}" object.
 */
package com.meldelio;

import android.util.Base64;
import android.webkit.ValueCallback;

import java.io.Serializable;

public class JsEvalRequest<T> implements Serializable{
    private static final long serialVersionUID = 2724665488728292836L;

    final String rawScript;
    final Class<T> resultClass;
    private final ValueCallback<T> callback;

    /**
     * Null until prepareScript runs; after that getScript reuses it, so later changes to the data
     * model or storage are not picked up unless prepareScript is called again.
     */
    private String evalScript;
    private final boolean wrapScript;

    public JsEvalRequest(String script, Class<T> resultClass, ValueCallback<T> callback) {
        this(script, resultClass, callback, true);
    }

    public JsEvalRequest(String script, Class<T> resultClass, ValueCallback<T> callback, boolean wrapScript) {
        this.rawScript = script;
        this.resultClass = resultClass;
        this.callback = callback;
        this.wrapScript = wrapScript;
    }

    public void prepareScript() {
        evalScript = rawScript;
        if (wrapScript) {
            String dataModel = Meldelio.getDataManager().getGlobalDataModel();

            String currentStorage = Meldelio.getStorageManager().getStorageJson();
            if (Meldelio.getSettings().getPerformanceSettings()
                    .isGlobalMetricCollectionEnabled() && (dataModel != null) && (currentStorage != null)) {
                // Base64 output has no quote characters, so any script text fits safely inside the
                // single-quoted arguments.
                String params = Base64.encodeToString(String.format("Bootstrapper.mobile.dataModel.global = %s; %s", dataModel, rawScript)
                        .getBytes(), 2);
                String storage = Base64.encodeToString(currentStorage.getBytes(), 2);
                evalScript = String.format("%s('%s', '%s');", "gatewayEval2", params, storage);
            } else {
                String params = Base64.encodeToString(rawScript.getBytes(), 2);
                String storage = Base64.encodeToString("{}".getBytes(), 2);
                evalScript = String.format("%s('%s', '%s');", "gatewayEval2", params, storage);
            }
        }
    }

    public ValueCallback<T> getCallback() {
        return callback;
    }

    public Class<T> getResultClass() {
        return resultClass;
    }

    public String getScript() {
        if (evalScript == null) {
            prepareScript();
        }
        return evalScript;
    }

    public String getRawScript() {
        return rawScript;
    }
}
