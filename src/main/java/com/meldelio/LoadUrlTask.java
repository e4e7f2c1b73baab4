package com.meldelio;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the tag container's page off the main thread and loads it into the bridge's web view under a base url,
 * so the container runs as if served from that url.
 */
public class LoadUrlTask extends AsyncTask<Void, Void, String> {

    public final WebViewBridge bridge;

    public final String baseUrl;

    public LoadUrlTask(WebViewBridge bridge, String baseUrl) {
        this.bridge = bridge;
        this.baseUrl = baseUrl;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(bridge.getTagContainerUrl()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Logger.error(String.format("Unable to load the tag container %s.", bridge.getTagContainerUrl()), e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String html) {
        if (html != null) {
            bridge.webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        }
    }
}
