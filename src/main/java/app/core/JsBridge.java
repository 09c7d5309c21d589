package app.core;

import android.webkit.JavascriptInterface;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import studio.selravan.gformtools.PreFillFormActivity;

public final class JsBridge {

    public final ActivityCallback activity;
    public JsBridge(ActivityCallback activity) {
        this.activity = activity;
    }

    /**
     * Called from page JavaScript. The host must be a PreFillFormActivity or the cast throws.
     */
    @JavascriptInterface
    public void showHTML(String urlContent) {
        PreFillFormActivity pfActivity = (PreFillFormActivity) this.activity;

        String preFilledUrl = pfActivity.urlInput.getText().toString();
        // Each call creates its own single-thread executor to run the work off the calling thread;
        // shutdown() lets that work finish, then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.execute(new FormHtmlParser(pfActivity, urlContent, preFilledUrl));
        executor.shutdown();
    }


}
