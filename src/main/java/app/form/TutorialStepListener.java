/*
 * Reacts to the tutorial sequences that TutorialRunnable starts. In mode 0, moving past target 0
 * fills the URL field with the sample form URL, and moving past target 1 clicks the fetch button.
 * Every mode logs each step. Finishing or cancelling clears activity.tutorial, so TutorialRunnable
 * can start another sequence.
 */
package app.form;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import studio.selravan.gformtools.PreFillFormActivity;
import studio.selravan.gformtools.R;

public final class TutorialStepListener implements TapTargetSequence.Listener {
    public final int mode;
    public final PreFillFormActivity activity;

    public TutorialStepListener(PreFillFormActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
        switch (mode) {
            case 0:
                // targetClicked is never checked, so these actions run whether the user tapped the
                // target or not.
                if (lastTarget.id() == 0) {
                    activity.urlInput.setText(R.string.sample_form_url);
                } else if (lastTarget.id() == 1) {
                    // callOnClick runs the attached click listener directly, without the sound and
                    // accessibility event that performClick() adds.
                    activity.fetchButton.callOnClick();
                }
                app.logging.Logger.getInstance().log("TapTarget_onStep: " + lastTarget.id() + " true");
                break;
            default:
                app.logging.Logger.getInstance().log("TapTarget_onStep: " + lastTarget.id() + " true");
                break;
        }
    }

    @Override
    public void onSequenceFinish() {
        switch (mode) {
            case 0:
                // Both branches clear the field; without this, TutorialRunnable's guards would
                // never start another sequence.
                activity.tutorial = null;
                break;
            default:
                activity.tutorial = null;
                break;
        }
    }

    @Override
    public void onSequenceCanceled(TapTarget lastTarget) {
        switch (mode) {
            case 0:
                // A cancelled sequence also clears the field, so dismissing one tutorial does not
                // block the other.
                activity.tutorial = null;
                break;
            default:
                activity.tutorial = null;
                break;
        }
    }
}
