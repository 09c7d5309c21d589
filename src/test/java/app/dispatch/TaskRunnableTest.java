/*
 * Checks that running TaskRunnable downloads the selectors file from a local HTTP server. It keeps
 * the file only when its selectorFileVersion is higher than the one in use. Each test starts a
 * server on a free loopback port whose only handler returns whatever JSON is in served.
 * downloadServing sets that body, points a RemoteConfigLoader's default selector_file_url at the
 * server and runs the task synchronously on the test thread. The outcome is read through a fresh
 * RemoteConfigLoader or from the app's files directory.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.config.ConfigContainer;
import app.core.RemoteConfigLoader;

/** The selectors-file download (TaskRunnable's default branch) against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Set on the test thread and read on the server's handler thread, hence volatile; it must hold
     * a body before any request arrives.
     */
    private volatile String served;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the download URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/selectors.json", exchange -> {
            byte[] body = served.getBytes(StandardCharsets.UTF_8);
            // The content length is the exact byte count of the UTF-8 body, not the character
            // count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Starts as MainActivity.onCreate does, with the remote-config address pointed at the server. */
    private void downloadServing(int version) throws Exception {
        // For version 6 the body is {"selectorFileVersion":6,"fld_elmts":"div.v6"}, so the tests
        // can tell which file is in use from either key.
        served = "{\"selectorFileVersion\":" + version + ",\"fld_elmts\":\"div.v" + version + "\"}";
        RemoteConfigLoader loader = new RemoteConfigLoader(app);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/selectors.json";
        loader.remoteConfig.defaults.put(new ConfigContainer(new JSONObject().put("selector_file_url", url), ConfigContainer.DEFAULTS_FETCH_TIME,
                new JSONArray(), new JSONObject(), 0L, new JSONArray()));
        // Taken from the config the loader uses before the download, as the app's start does, so
        // the task sees the version currently in use.
        loader.selectorFileVersion = loader.config.getInt("selectorFileVersion");
        new TaskRunnable(loader, 20).run();
    }

    @Test
    public void newerSelectorsFileReplacesTheOneInUse() throws Exception {
        // Read before any download, so this is the version of the config in use at the start.
        int bundled = new RemoteConfigLoader(app).config.getInt("selectorFileVersion");
        downloadServing(bundled + 1);

        JSONObject inUse = new RemoteConfigLoader(app).config;
        assertEquals(bundled + 1, inUse.getInt("selectorFileVersion"));
        assertEquals("div.v" + (bundled + 1), inUse.getString("fld_elmts"));
    }

    @Test
    public void olderOrEqualSelectorsFileIsNotStored() throws Exception {
        int bundled = new RemoteConfigLoader(app).config.getInt("selectorFileVersion");
        // Serves an equal version, then a lower one; with bundled 5 that is 5 then 4, and neither
        // is newer.
        downloadServing(bundled);
        downloadServing(bundled - 1);

        // Neither download may leave a config.json in the files directory.
        assertFalse(new File(app.getFilesDir(), "config.json").exists());
    }
}
