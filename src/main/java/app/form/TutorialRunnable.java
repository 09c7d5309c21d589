package app.form;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.applovin.sdk.AppLovinSdk;

import androidx.appcompat.app.AlertDialog;
import app.holder.PostedAction;
import app.links.AppLinkHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import studio.selravan.gformtools.MyApplication;
import studio.selravan.gformtools.PreFillFormActivity;
import studio.selravan.gformtools.R;

/**
 * One runnable posted for several tutorial steps. The mode picks the step, and any unknown mode
 * ends the tutorial.
 */
public final class TutorialRunnable implements Runnable {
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
                // Starts only when not skipped, not editing (editIndex -1), no sequence is
                // running, and the step was never shown.
                if (!activity.skipFirstTutorial && activity.editIndex == -1
                        && activity.tapTargetSequence == null && !activity.isTutorialShown("1st_")) {
                    ArrayList<x3.d_2> targets = new ArrayList<>();
                    View parent = (View) activity.urlField.getParent();
                    String urlTitle = activity.getString(R.string.tutorial_title_preFill_1);
                    String urlDescription = activity.getString(R.string.tutorial_des_preFill_1);
                    x3.d_2 urlTarget = new x3.p_2(parent, urlTitle, urlDescription);
                    urlTarget.p = 0;
                    urlTarget.i = R.color.black;
                    urlTarget.q = true;
                    urlTarget.r = true;
                    urlTarget.s = false;
                    urlTarget.t = true;
                    urlTarget.d = 50;
                    targets.add(urlTarget);
                    Button fillButton = activity.fillButton;
                    String fillTitle = activity.getString(R.string.tutorial_title_preFill_2);
                    String fillDescription = activity.getString(R.string.tutorial_des_preFill_2);
                    x3.d_2 fillTarget = new x3.p_2(fillButton, fillTitle, fillDescription);
                    fillTarget.p = 1;
                    fillTarget.s = false;
                    // The button width is converted to dp and padded by 10. For example, 200 dp
                    // gives 210.
                    fillTarget.d = activity.sizeHelper.pxToDp(activity.fillButton.getWidth()) + 10;
                    targets.add(fillTarget);
                    // p values 0 and 1 are the ones TutorialStepListener reacts to in mode 0.
                    AppLinkHelper.prepareTargets(targets);
                    x3.g_2 sequence = new x3.g_2(activity);
                    sequence.c.addAll(targets);
                    sequence.e = new TutorialStepListener(activity, 0);
                    // Stored before starting so a repeated run sees a sequence in progress.
                    // TutorialStepListener sets it back to null.
                    activity.tapTargetSequence = sequence;
                    sequence.b();
                }
                // Marked as shown even when the guard above failed, so a skipped or blocked first
                // tutorial is never offered again.
                activity.setTutorialShown("1st_");
                break;
            }
            // Blocks the calling thread, polling once per second until AppLovin reports it is
            // initialised. It must not run on the main thread. There is no timeout, and an
            // interrupt is only logged before polling goes on.
            case 1: {
                int size = PreFillFormActivity.ITEM_INDEX;
                int num = 0;
                Log.e("MyApplicationCMP", "createInterstitialAd: before while loop");
                // Wait until the AppLovin SDK is initialized, then continue on the main thread
                while (true) {
                    MyApplication app = (MyApplication) activity.getApplicationContext();
                    if (!AppLovinSdk.getInstance(app).isInitialized()) {
                        Log.e("MyApplicationCMP", "createInterstitialAd: while loop" + num);
                        try {
                            TimeUnit.SECONDS.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        num++;
                    } else {
                        // The follow-up work is posted to the main looper because this loop runs
                        // off it. The only exit is this return, so this case never falls into case
                        // 2.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new PostedAction(activity, 27));
                        return;
                    }
                }
            }
            case 2: {
                AlertDialog dialog = activity.dialog;
                // Unlike mode 0, this step has no skip flag. It needs no edit in progress, no
                // running sequence, and an unseen "3rd_" step.
                if (activity.editIndex == -1 && activity.tapTargetSequence == null
                        && !activity.isTutorialShown("3rd_")) {
                    ArrayList<x3.d_2> targets = new ArrayList<>();
                    // Reads laid-out dialog widths. Before layout getWidth() is 0, so every
                    // derived size would be 0.
                    int radius = activity.sizeHelper.pxToDp(
                            dialog.findViewById(R.id.dialogLinkEditTextText).getWidth());
                    if (activity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE) {
                        // Landscape shrinks the shared radius to a third. For example, 600 dp
                        // becomes 200.
                        radius /= 3;
                    }
                    View textView = dialog.findViewById(R.id.dialogLinkEditTextText);
                    String textTitle = activity.getString(R.string.tutorial_title_preFill_5);
                    String textDescription = activity.getString(R.string.tutorial_des_preFill_5);
                    x3.d_2 textTarget = new x3.p_2(textView, textTitle, textDescription);
                    textTarget.p = 2;
                    textTarget.d = radius;
                    targets.add(textTarget);
                    View titleView = dialog.findViewById(R.id.dialogLinkEditTextTitle);
                    String titleTitle = activity.getString(R.string.tutorial_title_preFill_9);
                    String titleDescription = activity.getString(R.string.tutorial_des_preFill_9);
                    x3.d_2 titleTarget = new x3.p_2(titleView, titleTitle, titleDescription);
                    titleTarget.p = 6;
                    titleTarget.d = radius;
                    targets.add(titleTarget);
                    View switchView = dialog.findViewById(R.id.dialogLinkSwitch);
                    String switchTitle = activity.getString(R.string.tutorial_title_preFill_10);
                    String switchDescription = activity.getString(R.string.tutorial_des_preFill_10);
                    x3.d_2 switchTarget = new x3.p_2(switchView, switchTitle, switchDescription);
                    switchTarget.p = 7;
                    switchTarget.g = R.color.purple_7200;
                    switchTarget.d = radius;
                    targets.add(switchTarget);
                    View firstButton = dialog.findViewById(R.id.dialogLinkButton1);
                    String firstTitle = activity.getString(R.string.tutorial_title_preFill_6);
                    String firstDescription = activity.getString(R.string.tutorial_des_preFill_6);
                    x3.d_2 firstTarget = new x3.p_2(firstButton, firstTitle, firstDescription);
                    firstTarget.p = 3;
                    firstTarget.s = false;
                    firstTarget.d = activity.sizeHelper.pxToDp(
                            dialog.findViewById(R.id.dialogLinkButton1).getWidth());
                    targets.add(firstTarget);
                    View thirdButton = dialog.findViewById(R.id.dialogLinkbutton3);
                    String thirdTitle = activity.getString(R.string.tutorial_title_preFill_7);
                    String thirdDescription = activity.getString(R.string.tutorial_des_preFill_7);
                    x3.d_2 thirdTarget = new x3.p_2(thirdButton, thirdTitle, thirdDescription);
                    thirdTarget.p = 4;
                    thirdTarget.s = false;
                    thirdTarget.d = activity.sizeHelper.pxToDp(
                            dialog.findViewById(R.id.dialogLinkbutton3).getWidth()) + 10;
                    targets.add(thirdTarget);
                    View secondButton = dialog.findViewById(R.id.dialogLinkbutton2);
                    String secondTitle = activity.getString(R.string.tutorial_title_preFill_11);
                    String secondDescription = activity.getString(R.string.tutorial_des_preFill_11);
                    x3.d_2 secondTarget = new x3.p_2(secondButton, secondTitle, secondDescription);
                    secondTarget.p = 8;
                    secondTarget.s = false;
                    secondTarget.d = activity.sizeHelper.pxToDp(
                            dialog.findViewById(R.id.dialogLinkbutton2).getWidth());
                    targets.add(secondTarget);
                    AppLinkHelper.prepareTargets(targets);
                    // Built on the dialog rather than the activity, so the targets are inside the
                    // dialog window.
                    x3.g_2 sequence = new x3.g_2(dialog);
                    sequence.c.addAll(targets);
                    sequence.e = new TutorialStepListener(activity, 1);
                    activity.tapTargetSequence = sequence;
                    sequence.b();
                }
                // Marked as shown whether or not the sequence started.
                activity.setTutorialShown("3rd_");
                break;
            }
            case 3: {
                activity.dialog.show();
                break;
            }
            default: {
                activity.finishTutorial();
                break;
            }
        }
    }
}
