package app.dispatch;

import android.content.Context;
import android.os.StrictMode;

import com.inmobi.media.q8_2;
import com.inmobi.media.qc_2;
import com.inmobi.media.r1_2;
import com.inmobi.media.v2_2;
import com.inmobi.media.wc_2;
import com.inmobi.media.x0_2;
import com.inmobi.media.yb_2;
import com.inmobi.media.z1_2;
import com.inmobi.media.z2_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.view.ScarBannerContainer;
import com.vungle.ads.internal.util.h_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import studio.selravan.gformtools.SplashActivity;

import app.core.RemoteConfigLoader;

import tasks.Task;

/**
 * One runnable serves many unrelated later calls. The mode fixes how the target is cast, so each
 * mode and target pairing must match.
 */
public final class TaskRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public TaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: q8_2.a((q8_2) target); break;
            case 1: qc_2.a((qc_2) target); break;
            case 2: r1_2.a((r1_2) target); break;
            case 3: v2_2.a((v2_2) target); break;
            case 4: wc_2.a((wc_2) target); break;
            case 5: x0_2.c((String) target); break;
            case 6: x0_2.b((com.inmobi.media.f_2) target); break;
            case 7: yb_2.a((Map) target); break;
            case 8: z2_2.b((z1_2) target); break;
            case 9: InMobiUnifiedIdService.a((InMobiUserDataModel) target) ; break;
            case 10: InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) target); break;
            case 11: UnityAdsImplementation.a((IUnityAdsTokenListener) target); break;
            case 12: BiddingBaseManager.a((BiddingBaseManager) target); break;
            case 13: ShowOperationState.c((ShowOperationState) target); break;
            case 14: BannerView.a((BannerView) target); break;
            case 15: ScarBannerContainer.a((ScarBannerContainer) target); break;
            case 16: ((IUnityAdsInitializationListener) target).onInitializationComplete(); break;
            case 17: Task.execute((Task) target); break;
            case 18: h_2.a((h_2) target); break;
            case 19: ((SplashActivity) target).proceed(); break;
            // Any mode not listed, whether negative or above 19, downloads the remote config and
            // may store it.
            default:
                RemoteConfigLoader r = (RemoteConfigLoader) target;

                StringBuilder fullResponse = new StringBuilder();
                // Permits network reads on whatever thread runs this, including the main thread.
                // The relaxed policy stays on that thread afterwards.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                try {
                    // A malformed URL or a failed connection lands in the catch below, which
                    // leaves the response empty.
                    URL url = new URL(r.remoteConfig.getUrl());
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setAllowUserInteraction(false);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    // Lines are appended without separators, so newlines in the body are dropped.
                    // JSON parsing does not need them.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        fullResponse.append(line);
                    }
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed download counts as an empty response
                    fullResponse.setLength(0);
                }

                try {
                    // An empty or malformed body makes JSONObject throw, which is caught below, so
                    // nothing is written.
                    JSONObject jsonObject = new JSONObject(fullResponse.toString());
                    // The body is saved only when selectorFileVersion is greater than retryCount.
                    // A missing or non-numeric key throws and skips saving.
                    if (jsonObject.getInt("selectorFileVersion") > r.retryCount) {
                        try {
                            // MODE_PRIVATE replaces any earlier config.json in the app's files
                            // directory.
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(r.context.openFileOutput("config.json", Context.MODE_PRIVATE));
                            outputStreamWriter.write(fullResponse.toString());
                            outputStreamWriter.close();
                        } catch (IOException e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
