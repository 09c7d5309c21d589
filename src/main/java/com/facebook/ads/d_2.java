package com.facebook.ads;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import studio.selravan.gformtools.MainActivity;
import studio.selravan.gformtools.PreFillFormActivity;

/**
 * Each method casts c to the type its kind expects. Calling a method that does not belong to the
 * kind chosen at construction fails with a ClassCastException.
 */
public final class d_2 implements TapTargetSequence.Listener {
    // Selects which of the merged implementations this instance serves.
    public int b;
    public Object c;

    public d_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void onSequenceCanceled(TapTarget lastTarget) {
        // Kind 24 targets MainActivity, any other kind PreFillFormActivity; either way only the
        // tutorial reference is cleared.
        switch (b) {
            case 24:
                ((MainActivity) c).tutorial = null;
                break;
            default:
                ((PreFillFormActivity) c).tutorial = null;
                break;
        }
    }

    @Override
    public final void onSequenceStep(TapTarget tapTarget, boolean targetClicked) {
        switch (b) {
            case 24:
                break;
            default:
                // On step 1 the target button is clicked as if the user had tapped it.
                if (tapTarget.id() == 1) {
                    ((PreFillFormActivity) c).linkButton.callOnClick();
                }
                app.logging.Logger.getInstance().log("TapTarget2_onStep: " + tapTarget.id() + " true");
                break;
        }
    }

    @Override
    public final void onSequenceFinish() {
        switch (b) {
            case 24:
                MainActivity mainActivity = (MainActivity) c;
                // The add-new action is triggered before the tutorial is dropped.
                mainActivity.toolbar.findViewById(studio.selravan.gformtools.R.id.action_add_new).callOnClick();
                ((MainActivity) c).tutorial = null;
                break;
            default:
                ((PreFillFormActivity) c).tutorial = null;
                break;
        }
    }
}
