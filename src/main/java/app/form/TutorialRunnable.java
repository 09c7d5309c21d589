/*
 * Drives the pre-fill form screen's tutorial and related steps. Mode 0 and mode 2 each build a
 * TapTargetSequence and store it in activity.tutorial. TutorialStepListener clears that field on
 * finish or cancel, and neither mode starts while it is set. Mode 1 waits off the main thread for
 * AppLovin, then posts a PostedAction to the main looper. Mode 3 shows the link dialog.
 */
package app.form;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.applovin.sdk.AppLovinSdk;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import androidx.appcompat.app.AlertDialog;
import app.holder.PostedAction;
import app.links.AppLinkHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import studio.selravan.gformtools.MyApplication;
import studio.selravan.gformtools.PreFillFormActivity;
import studio.selravan.gformtools.R;

/**
 * One runnable posted for several tutorial steps. The mode picks the step; any unknown mode
 * does nothing.
 */
public final class TutorialRunnable implements Runnable {
    /**
     * 0 starts the first tutorial, 1 waits for AppLovin, 2 starts the link-dialog tutorial, and 3
     * shows the link dialog.
     */
    public final int mode;
    public final PreFillFormActivity activity;

    public TutorialRunnable(PreFillFormActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Starts only when not skipped, not editing (savedLinkId -1), no sequence is
                // running, and the step was never shown.
                if (!activity.getLaunchedFromIntent() && activity.getSavedLinkId() == -1
                        && activity.tutorial == null && !activity.isTutorialComplete("1st_")) {
                    ArrayList<TapTarget> targets = new ArrayList<>();
                    // The highlight is placed on the input's parent, so the circle covers the
                    // field's container rather than the bare text box.
                    View parent = (View) activity.urlInput.getParent();
                    String urlTitle = activity.getString(R.string.tutorial_title_preFill_1);
                    String urlDescription = activity.getString(R.string.tutorial_des_preFill_1);
                    TapTarget urlTarget = TapTarget.forView(parent, urlTitle, urlDescription);
                    urlTarget.id(0);
                    urlTarget.dimColor(R.color.black);
                    urlTarget.drawShadow(true);
                    // A tap outside the target ends the sequence through onSequenceCanceled, which
                    // clears activity.tutorial.
                    urlTarget.cancelable(true);
                    urlTarget.tintTarget(false);
                    // A transparent target lets the URL field show through the highlight.
                    urlTarget.transparentTarget(true);
                    urlTarget.targetRadius(50);
                    targets.add(urlTarget);
                    Button fillButton = activity.fetchButton;
                    String fillTitle = activity.getString(R.string.tutorial_title_preFill_2);
                    String fillDescription = activity.getString(R.string.tutorial_des_preFill_2);
                    TapTarget fillTarget = TapTarget.forView(fillButton, fillTitle, fillDescription);
                    fillTarget.id(1);
                    fillTarget.tintTarget(false);
                    // The radius is toDp of the button's measured pixel width plus 10. Example: if
                    // toDp returns 100, the radius is 110.
                    fillTarget.targetRadius(activity.mainActivity.toDp(activity.fetchButton.getWidth()) + 10);
                    targets.add(fillTarget);
                    // Ids 0 and 1 are the ones TutorialStepListener reacts to in mode 0.
                    AppLinkHelper.applyDefaultColors(targets);
                    // Built on the activity, so the overlay covers the activity window; mode 2
                    // builds on the dialog instead.
                    TapTargetSequence sequence = new TapTargetSequence(activity);
                    sequence.targets(targets);
                    sequence.listener(new TutorialStepListener(activity, 0));
                    // Stored before start(), so a second post of mode 0 or 2 sees a running
                    // sequence and skips.
                    activity.tutorial = sequence;
                    sequence.start();
                }
                // Marked complete whether or not the guard let the sequence start. The step
                // therefore counts as done after its first chance, for example when the screen was
                // opened for editing.
                activity.markTutorialComplete("1st_");
                break;
            }
            // Blocks the calling thread, polling once per second until AppLovin reports it is
            // initialised. It must not run on the main thread. There is no timeout; an interrupt
            // (the screen's executor shut down) ends the wait.
            case 1: {
                int size = PreFillFormActivity.DEFAULT_FLAG;
                int num = 0;
                Log.e("MyApplicationCMP", "createInterstitialAd: before while loop");
                // Wait until the AppLovin SDK is initialized, then continue on the main thread
                while (true) {
                    // The cast requires MyApplication to be the application class, or it throws
                    // ClassCastException.
                    MyApplication app = (MyApplication) activity.getApplicationContext();
                    if (!AppLovinSdk.getInstance(app).isInitialized()) {
                        Log.e("MyApplicationCMP", "createInterstitialAd: while loop" + num);
                        try {
                            // With one-second sleeps, the follow-up can start up to about a second
                            // after initialisation finishes.
                            TimeUnit.SECONDS.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Returning here means PostedAction is never posted, so the follow-up
                            // step does not happen.
                            return;
                        }
                        num++;
                    } else {
                        // The follow-up work is posted to the main looper because this loop runs
                        // off it. Both exits return, so this case never falls into case 2.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new PostedAction(activity, 27));
                        return;
                    }
                }
            }
            case 2: {
                // Every target below is a view looked up in this dialog.
                AlertDialog dialog = activity.getLinkDialog();
                // Unlike mode 0, this guard has no launched-from-intent check; it tests only edit
                // state, a running sequence and the completion key.
                if (activity.getSavedLinkId() == -1 && activity.tutorial == null
                        && !activity.isTutorialComplete("3rd_")) {
                    ArrayList<TapTarget> targets = new ArrayList<>();
                    // One radius is shared by the text, title and switch targets and is derived
                    // from the text field's width. Example: a toDp result of 301 in landscape
                    // becomes 100, because integer division drops the remainder.
                    int radius = activity.mainActivity.toDp(
                            dialog.findViewById(R.id.dialogLinkEditTextText).getWidth());
                    if (activity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE) {
                        radius /= 3;
                    }
                    View textView = dialog.findViewById(R.id.dialogLinkEditTextText);
                    String textTitle = activity.getString(R.string.tutorial_title_preFill_5);
                    String textDescription = activity.getString(R.string.tutorial_des_preFill_5);
                    TapTarget textTarget = TapTarget.forView(textView, textTitle, textDescription);
                    // The ids run 2, 6, 7, 3, 4, 8 in display order. TutorialStepListener mode 1
                    // only logs them, so the list order alone sets what the user sees.
                    textTarget.id(2);
                    textTarget.targetRadius(radius);
                    targets.add(textTarget);
                    View titleView = dialog.findViewById(R.id.dialogLinkEditTextTitle);
                    String titleTitle = activity.getString(R.string.tutorial_title_preFill_9);
                    String titleDescription = activity.getString(R.string.tutorial_des_preFill_9);
                    TapTarget titleTarget = TapTarget.forView(titleView, titleTitle, titleDescription);
                    titleTarget.id(6);
                    titleTarget.targetRadius(radius);
                    targets.add(titleTarget);
                    View switchView = dialog.findViewById(R.id.dialogLinkSwitch);
                    String switchTitle = activity.getString(R.string.tutorial_title_preFill_10);
                    String switchDescription = activity.getString(R.string.tutorial_des_preFill_10);
                    TapTarget switchTarget = TapTarget.forView(switchView, switchTitle, switchDescription);
                    switchTarget.id(7);
                    // Only the switch step sets its own outer circle colour.
                    switchTarget.outerCircleColor(R.color.purple_7200);
                    switchTarget.targetRadius(radius);
                    targets.add(switchTarget);
                    View firstButton = dialog.findViewById(R.id.dialogLinkButton1);
                    String firstTitle = activity.getString(R.string.tutorial_title_preFill_6);
                    String firstDescription = activity.getString(R.string.tutorial_des_preFill_6);
                    TapTarget firstTarget = TapTarget.forView(firstButton, firstTitle, firstDescription);
                    firstTarget.id(3);
                    firstTarget.tintTarget(false);
                    firstTarget.targetRadius(activity.mainActivity.toDp(
                            dialog.findViewById(R.id.dialogLinkButton1).getWidth()));
                    targets.add(firstTarget);
                    View thirdButton = dialog.findViewById(R.id.dialogLinkbutton3);
                    String thirdTitle = activity.getString(R.string.tutorial_title_preFill_7);
                    String thirdDescription = activity.getString(R.string.tutorial_des_preFill_7);
                    TapTarget thirdTarget = TapTarget.forView(thirdButton, thirdTitle, thirdDescription);
                    thirdTarget.id(4);
                    thirdTarget.tintTarget(false);
                    // Only this button adds 10 to its width, as the fetch button target does in
                    // mode 0; the other two buttons use the bare width.
                    thirdTarget.targetRadius(activity.mainActivity.toDp(
                            dialog.findViewById(R.id.dialogLinkbutton3).getWidth()) + 10);
                    targets.add(thirdTarget);
                    View secondButton = dialog.findViewById(R.id.dialogLinkbutton2);
                    String secondTitle = activity.getString(R.string.tutorial_title_preFill_11);
                    String secondDescription = activity.getString(R.string.tutorial_des_preFill_11);
                    TapTarget secondTarget = TapTarget.forView(secondButton, secondTitle, secondDescription);
                    secondTarget.id(8);
                    secondTarget.tintTarget(false);
                    secondTarget.targetRadius(activity.mainActivity.toDp(
                            dialog.findViewById(R.id.dialogLinkbutton2).getWidth()));
                    targets.add(secondTarget);
                    AppLinkHelper.applyDefaultColors(targets);
                    // Built on the dialog so the overlay is drawn over the dialog window.
                    TapTargetSequence sequence = new TapTargetSequence(dialog);
                    sequence.targets(targets);
                    sequence.listener(new TutorialStepListener(activity, 1));
                    activity.tutorial = sequence;
                    sequence.start();
                }
                // As in mode 0, the key is set even when no sequence was started.
                activity.markTutorialComplete("3rd_");
                break;
            }
            case 3: {
                // Shows the same dialog instance that getLinkDialog() returns to mode 2.
                activity.getLinkDialog().show();
                break;
            }
            default: {
                break;
            }
        }
    }
}
