/*
 * Runnable with two jobs picked by mode: 19 advances a SplashActivity through proceed, and any
 * other value runs a RemoteConfigLoader refresh. The refresh reads a URL from the loader's remote
 * config key selector_file_url, fetches it with GET, collects the body and parses it as JSON. When
 * the body's version number is greater than the loader's selectorFileVersion, the raw body is
 * written to the app-private file config.json. A failure at any stage is printed and ends the
 * refresh without throwing.
 */
package app.dispatch;

import android.content.Context;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import studio.selravan.gformtools.SplashActivity;

import app.core.RemoteConfigLoader;

public final class TaskRunnable implements Runnable {

    public final int mode;
    /**
     * This is a SplashActivity when mode is 19 and a RemoteConfigLoader otherwise; a mismatch
     * throws ClassCastException in run.
     */
    public final Object target;

    public TaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 19: ((SplashActivity) target).proceed(); break;
            // Any other mode downloads the selectors file and may store it.
            default:
                RemoteConfigLoader r = (RemoteConfigLoader) target;

                StringBuilder fullResponse = new StringBuilder();
                // Relaxes the thread policy so the network read below raises no StrictMode
                // violation, even on the main thread. The relaxed policy stays on the calling
                // thread after run returns.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                HttpURLConnection httpURLConnection = null;
                try {
                    // Any exception from building the URL onward, including a malformed address,
                    // lands in the catch below.
                    URL url = new URL(r.remoteConfig.getString("selector_file_url"));
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setAllowUserInteraction(false);
                    // HttpURLConnection follows redirects only within the same protocol, so a hop
                    // from http to https is not followed.
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    // getInputStream throws for an HTTP error status such as 404, which sends
                    // control to the catch. The reader decodes with the default charset.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // readLine drops the line breaks, so the saved body is the response
                            // joined onto one line. JSON parsing still works, since breaks are
                            // only whitespace between tokens.
                            fullResponse.append(line);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed download counts as an empty response
                    fullResponse.setLength(0);
                } finally {
                    // Runs on success and on failure, releasing the connection once the body has
                    // been read or abandoned.
                    if (httpURLConnection != null) httpURLConnection.disconnect();
                }

                try {
                    // An empty body from a failed download makes this constructor throw, so
                    // nothing is saved. For example, a download with selectorFileVersion 7 is
                    // saved against a loader at 5, while 5 against 5 is not.
                    JSONObject jsonObject = new JSONObject(fullResponse.toString());
                    // The body is saved only when its selectorFileVersion is greater than the one in use.
                    // A missing or non-numeric key throws and skips saving.
                    if (jsonObject.getInt("selectorFileVersion") > r.selectorFileVersion) {
                        try {
                            // MODE_PRIVATE replaces any existing config.json rather than appending
                            // to it, and try-with-resources closes the stream even if the write
                            // throws.
                            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(r.context.openFileOutput("config.json", Context.MODE_PRIVATE))) {
                                outputStreamWriter.write(fullResponse.toString());
                            }
                        } catch (IOException e) {
                            // A failed open or write is only printed; the refresh then ends
                            // normally.
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
