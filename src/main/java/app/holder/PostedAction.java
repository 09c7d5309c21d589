/*
 * One Runnable that does one of two jobs, chosen by kind. target must match the kind or the cast
 * throws ClassCastException, and any other kind does nothing. Kind 28 acts only while the
 * fragment's activity is a MainActivity; a detached fragment, whose getActivity returns null, does
 * nothing.
 */
package app.holder;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.forms.RemoteFormsFragment;
import studio.selravan.gformtools.MainActivity;
import studio.selravan.gformtools.PreFillFormActivity;

/**
 * Work posted to the main thread once a wait is over. Kind 27: the pre-fill screen's interstitial
 * is created and loaded (the ad SDK has started). Kind 28: the first-run tour of the main screen.
 */
public final class PostedAction implements Runnable {
    public final Object target;
    public final int kind;

    public PostedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 27: {
                PreFillFormActivity activity = (PreFillFormActivity) target;
                // The ad is handed to the activity right after loadAd is called, so it may still
                // be loading when the activity receives it.
                MaxInterstitialAd ad = new MaxInterstitialAd("YOUR_AD_UNIT_ID", activity);
                ad.loadAd();
                activity.setInterstitialAd(ad);
                break;
            }
            case 28: {
                // Once the favourites grid is laid out, the first-run tour starts through the
                // activity's request-101 result, which shows it unless it has been shown before.
                RemoteFormsFragment fragment = (RemoteFormsFragment) target;
                if (fragment.getActivity() instanceof MainActivity) {
                    // The permission and result arrays are empty, so only the request code carries
                    // meaning.
                    fragment.getActivity().onRequestPermissionsResult(101, new String[0], new int[0]);
                }
                break;
            }
            default:
                break;
        }
    }
}
