/*
 * Keeps a RemoteConfig current: it first applies the copy saved in storage, then fetches from the
 * server through a queued request. Each applied config is pushed to the registered listeners along
 * with its source. initialize subscribes to connectivity and foreground events, and each of these
 * attempts a refresh; refreshConfig itself decides whether a fetch is due. After every server
 * response, success or error, another refresh is posted for a day later on the main thread. The
 * refreshing flag keeps at most one request in flight.
 */
package com.meldelio;

import android.content.Context;
import android.os.Handler;

import com.meldelio.utils.Utils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

public class ConfigLoader extends BaseNotifier implements WebViewBridge.ConnectivityListener,
        LifecycleManager.ForegroundListener {
    /**
     * Called for each config passed to applyConfig; it receives the shared RemoteConfig instance,
     * not a copy.
     */
    public interface ConfigListener {
        void onConfigChanged(RemoteConfig config, ConfigSource source);
    }

    /**
     * Re-queue our config for download from the server at intervals
     */
    public class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            refreshConfig();
        }
    }

    private RemoteConfig remoteConfig;
    /**
     * Guarded by synchronizing on the set itself in addListener and notifyListeners; adding the
     * same listener twice has no effect.
     */
    private Set<ConfigListener> listeners = new HashSet<>();
    /**
     * Bound to the main looper, so scheduled refreshes run on the UI thread.
     */
    private Handler handler;
    /**
     * A single reusable instance, so removeCallbacks can cancel an earlier scheduled refresh
     * before a new one is posted.
     */
    private RefreshRunnable refreshTask = new RefreshRunnable();
    /**
     * True from the moment a request is queued until either response callback runs; while set,
     * further triggers are skipped.
     */
    private boolean refreshing = false;
    /**
     * Set only on a successful fetch; at zero the day-old test passes, so the first refresh after
     * startup goes ahead even when a stored config exists.
     */
    private long lastRefreshTime = 0;

    public ConfigLoader(Context context) {
        remoteConfig = new RemoteConfig(context);
        handler = new Handler(context.getMainLooper());
    }

    public void addListener(ConfigListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void notifyListeners(RemoteConfig config, ConfigSource source) {
        // Listeners are called while the set's lock is held, which stops addListener from changing
        // the set during iteration.
        synchronized (listeners) {
            for (ConfigListener listener : listeners) {
                listener.onConfigChanged(config, source);
            }
        }
    }

    public void loadPersistentConfig() {
        if (Logger.isDebugEnabled()) {
            Logger.verbose("Loading the configuration");
        }
        // A missing stored config gives null, which applyConfig ignores, so the current config is
        // left as it was.
        applyConfig(Meldelio.getStorageManager().loadJson("meldelio"),
                ConfigSource.PERSISTENT_STORAGE);
    }

    public void refreshConfig() {
        boolean foreground = Meldelio.getLifecycleManager().isAppInForeground();
        boolean hasConnection = Meldelio.getNetworkManager().isConnected();
        // only refresh in the foreground with a connection, when there is no config or the last refresh is over a day old
        if (foreground && hasConnection && !refreshing &&
                (remoteConfig.getConfigJson() == null || System.currentTimeMillis() - lastRefreshTime > 86400000)) {
            // Set before the request is built so a trigger arriving before the response skips the
            // fetch; the 86400000 ms in the test is 24 hours.
            refreshing = true;
            Meldelio.getInstance();
                String url = Utils.buildConfigURL(Meldelio.getAccountId(), Meldelio.getAppId(),
                        Meldelio.getDataManager().getAppInstallInfo().getVersionName(),
                        Meldelio.getConfigurationManager().getConfig().getConfigHash(),
                        Version.getLabel());
            if (Logger.isVerboseEnabled()) {
                Logger.verbose(String.format("Refreshing the configuration %s.", url));
            }
            RequestQueue queue = Meldelio.getNetworkManager().getRequestQueue();
            Request<JSONObject> req = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (Logger.isVerboseEnabled()) {
                        Logger.verbose("Refreshed the configuration successfully.");
                    }
                    // Order on success: apply the new config, load the tag container, record the
                    // success time, then schedule the next daily attempt.
                    applyConfig(response, ConfigSource.SERVER);
                    Meldelio.getNetworkManager().loadTagContainer();
                    refreshing = false;
                    lastRefreshTime = System.currentTimeMillis();
                    scheduleRefresh();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Logger.isVerboseEnabled()) {
                        Logger.verbose("Error refreshing the configuration.");
                    }
                    // An error leaves lastRefreshTime unchanged, so the next foreground or
                    // connectivity event retries at once when no config exists or the last success
                    // is over a day old.
                    refreshing = false;
                    scheduleRefresh();
                }
            });
            // add the request to the queue
            queue.add(req);
        }
    }

    /**
     * Listeners are told only about non-null JSON, but they are told even when RemoteConfig skips
     * that JSON as empty, current or unchanged.
     */
    @SuppressWarnings("SameParameterValue")
    public void applyConfig(JSONObject json, ConfigSource source) {
        if (json != null) {
            remoteConfig.applyConfig(json);
            notifyListeners(remoteConfig, source);
        }
    }

    public RemoteConfig getConfig() {
        return remoteConfig;
    }

    public final void scheduleRefresh() {
        // Removing first keeps at most one refresh pending; otherwise every response would stack
        // another delayed task.
        handler.removeCallbacks(refreshTask);
        // 24 * 60 * 60 * 1000 ms is one day, the same span as the age test in refreshConfig.
        handler.postDelayed(refreshTask, 24 * 60 * 60 * 1000);
    }

    @Override
    public void initialize() {
        // The stored config is applied before the first fetch, so listeners get it before any
        // server copy.
        loadPersistentConfig();
        Meldelio.getNetworkManager().addConnectivityListener(this);
        Meldelio.getLifecycleManager().addForegroundListener(this);
        // always refresh as soon as possible
        refreshConfig();
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Only a change to connected triggers a refresh; a disconnect is ignored.
        if (connected)
            refreshConfig();
    }

    @Override
    public void onForeground() {
        refreshConfig();
    }
}
