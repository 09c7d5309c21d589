/*
 * Starts the consent module and shows its screens when the module asks for them. init registers
 * this object as the module's callback. When the module has loaded, onCmpLoaded stores whether
 * consent is needed and calls askForConsent at once. If no screen is in front at that moment, the
 * flag stays set, so a later askForConsent call can still open the screens.
 */
package ads;

import com.inmobi.cmp.ChoiceCmp;
import com.inmobi.cmp.ChoiceCmpCallback;
import com.inmobi.cmp.model.ChoiceError;

import studio.selravan.gformtools.MyApplication;

/**
 * The app's consent manager for ads: starts the consent module once the ad SDK is ready, and asks
 * for consent, on the screen in front, when the module says it must.
 */
public final class AdsManager implements ChoiceCmpCallback {
    public final MyApplication application;
    public boolean consentPending;

    public AdsManager(MyApplication application) {
        this.application = application;
    }

    public void init() {
        ChoiceCmp.startChoice(application, application.getPackageName(), "gformtools", this);
    }

    @Override
    public void onCmpLoaded(boolean shouldShowCmp) {
        consentPending = shouldShowCmp;
        // MyApplication keeps its own copy of the flag, and askForConsent clears both copies
        // together.
        application.consentPending = shouldShowCmp;
        askForConsent();
    }

    /** Opens the consent screens once, when consent is pending and a screen is in front. */
    public void askForConsent() {
        if (consentPending && application.currentActivity != null) {
            consentPending = false;
            application.consentPending = false;
            ChoiceCmp.forceDisplayUI(application.currentActivity);
        }
    }

    @Override
    public void onCmpError(ChoiceError error) {
    }
}
