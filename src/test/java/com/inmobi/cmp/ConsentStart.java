/*
 * Starts the consent module against a ConsentServer and records every callback answer in answers,
 * in arrival order. Load results and errors go into the same list. start points both the module
 * and the vendor-list base URL at the server. until and answer then pump Robolectric's main looper
 * with short sleeps until the wanted condition or number of answers arrives, and fail the test if
 * it never does.
 */
package com.inmobi.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.inmobi.cmp.core.model.gvl.GVL;
import com.inmobi.cmp.model.ChoiceError;

import consentserver.ConsentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** The consent tests' start of the app against the server, and the module's answers. */
public class ConsentStart implements ChoiceCmpCallback {
    public final List<Object> answers = new ArrayList<>();

    @Override
    public void onCmpError(ChoiceError error) {
        answers.add(error);
    }

    @Override
    public void onCmpLoaded(boolean shouldShowCmp) {
        answers.add(shouldShowCmp);
    }

    /** Runs the main thread until `done` holds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of idling plus a 20 ms sleep, about 20 seconds, so work on other
        // threads can post back to the main thread.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main thread until the module has answered `count` times; returns the last answer. */
    public Object answer(int count) throws InterruptedException {
        until(() -> answers.size() >= count);
        // Fails on more answers than expected as well as on too few.
        assertEquals(count, answers.size());
        return answers.get(count - 1);
    }

    /**
     * The app's start against the server: the application starts the module with its own callback,
     * replaced here. The main thread runs a task at a time until then, so that a quick error cannot
     * be posted and run before the callback is set. Returns the first answer.
     */
    public Object start(ConsentServer server) throws InterruptedException {
        ChoiceCmp.setServerUrl(server.url());
        GVL.Companion.setBaseUrl(server.url());
        ChoiceCmp.setCallback(this);
        // The app replaces the callback while it starts. Running one task at a time, at most 100,
        // stops as soon as that happens, and this callback is set again before a later task can
        // answer.
        for (int i = 0; i < 100 && ChoiceCmp.getCallback() == this; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        ChoiceCmp.setCallback(this);
        return answer(1);
    }
}
