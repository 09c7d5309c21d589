package app.form;

import studio.selravan.gformtools.PreFillFormActivity;
import studio.selravan.gformtools.R;

/**
 * Mode 0 drives the first pre-fill tutorial. Other modes only log the step.
 */
public final class TutorialStepListener implements x3.f_2 {
    public final int mode;
    public final PreFillFormActivity activity;

    public TutorialStepListener(PreFillFormActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void b(x3.d_2 lastTarget) {
        switch (mode) {
            case 0:
                // Advancing past target 0 fills in the sample URL, and past target 1 presses Fill,
                // so later steps run against real content.
                if (lastTarget.p == 0) {
                    activity.urlField.setText(R.string.sample_form_url);
                } else if (lastTarget.p == 1) {
                    activity.fillButton.callOnClick();
                }
                app.logging.Logger.getInstance().log("TapTarget_onStep: " + lastTarget.p + " true");
                break;
            default:
                app.logging.Logger.getInstance().log("TapTarget_onStep: " + lastTarget.p + " true");
                break;
        }
    }

    /**
     * Both callbacks clear the stored sequence, because TutorialRunnable refuses to start another
     * while it is non-null.
     */
    @Override
    public void a() {
        switch (mode) {
            case 0:
                activity.tapTargetSequence = null;
                break;
            default:
                activity.tapTargetSequence = null;
                break;
        }
    }

    @Override
    public void d() {
        switch (mode) {
            case 0:
                activity.tapTargetSequence = null;
                break;
            default:
                activity.tapTargetSequence = null;
                break;
        }
    }
}
