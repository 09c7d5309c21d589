/*
 * Points the consent library's server and vendor-list URLs at a local ConsentServer before
 * AppStartTest.startMain runs. It then renders the window's decor view and walks its view tree.
 */
package studio.selravan.gformtools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.cmp.ChoiceCmp;
import com.inmobi.cmp.core.model.gvl.GVL;

import consentserver.ConsentServer;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric, the app's host here (README): launches the launcher
 * activity, follows it to the main screen, writes target/main-screen.png and prints the texts on
 * screen. Not part of the test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // Both URLs are set before startMain, so they are already in place when the launcher
        // activity starts.
        ConsentServer server = new ConsentServer(ConsentServer.DATA);
        ChoiceCmp.setServerUrl(server.url());
        GVL.Companion.setBaseUrl(server.url());
        MainActivity main = AppStartTest.startMain();
        View root = main.getWindow().getDecorView();
        // draw() gives real pixels only because the class runs in NATIVE graphics mode. A
        // zero-sized decor view would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or opening the stream throws an IOException out of
        // start().
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/main-screen.png; texts on screen:");
        printTexts(root);
    }

    /**
     * Works depth-first. A view that isn't shown is skipped together with its whole subtree. A
     * TextView with text prints that text. Any other non-group view prints its content description
     * in brackets. Groups then recurse into each child.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null && !(view instanceof ViewGroup)) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
