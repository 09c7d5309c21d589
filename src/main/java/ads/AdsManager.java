package ads;

import com.inmobi.cmp.ChoiceCmp;

import studio.selravan.gformtools.MyApplication;

/** The app's consent manager for ads: starts the consent module once the ad SDK is ready. */
public final class AdsManager {
    public final MyApplication application;
    public boolean consentPending;

    public AdsManager(MyApplication application) {
        this.application = application;
    }

    public void init() {
        ChoiceCmp.startChoice(application, application.getPackageName(), "gformtools", null);
    }
}
