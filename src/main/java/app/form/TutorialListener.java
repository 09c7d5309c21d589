/*
 * Listens to a TapTargetSequence on behalf of one of two screens, chosen by kind. On the main
 * screen, finishing also opens the add-new action and steps do nothing. On the pre-fill screen,
 * every step is logged with its id. Both fields are public and mutable, so if either changes, the
 * other must still match it.
 */
package app.form;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import studio.selravan.gformtools.MainActivity;
import studio.selravan.gformtools.PreFillFormActivity;

/**
 * Each method casts target to the type its kind expects. Calling a method that does not belong to
 * the kind chosen at construction fails with a ClassCastException.
 */
public final class TutorialListener implements TapTargetSequence.Listener {
    // Selects which screen this instance serves.
    public int kind;
    public Object target;

    /**
     * The argument order is target then kind, the reverse of PostedAction's constructor.
     */
    public TutorialListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSequenceCanceled(TapTarget lastTarget) {
        // Kind 24 targets MainActivity, any other kind PreFillFormActivity; either way only the
        // tutorial reference is cleared.
        switch (kind) {
            case 24:
                ((MainActivity) target).tutorial = null;
                break;
            default:
                ((PreFillFormActivity) target).tutorial = null;
                break;
        }
    }

    /**
     * targetClicked is never read, so a step counts the same whether or not the user tapped the
     * target itself.
     */
    @Override
    public final void onSequenceStep(TapTarget tapTarget, boolean targetClicked) {
        switch (kind) {
            case 24:
                break;
            default:
                // On step 1 the target button is clicked as if the user had tapped it.
                if (tapTarget.id() == 1) {
                    ((PreFillFormActivity) target).linkButton.callOnClick();
                }
                // Runs for every pre-fill step, including step 1 after its button click.
                app.logging.Logger.getInstance().log("TapTarget2_onStep: " + tapTarget.id() + " true");
                break;
        }
    }

    @Override
    public final void onSequenceFinish() {
        switch (kind) {
            case 24:
                MainActivity mainActivity = (MainActivity) target;
                // The add-new action is triggered before the tutorial is dropped.
                mainActivity.toolbar.findViewById(studio.selravan.gformtools.R.id.action_add_new).callOnClick();
                ((MainActivity) target).tutorial = null;
                break;
            default:
                ((PreFillFormActivity) target).tutorial = null;
                break;
        }
    }
}
