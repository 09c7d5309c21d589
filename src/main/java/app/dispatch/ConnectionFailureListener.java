/*
 * Forwards each failed API client connection result, unchanged, to d6_2.a; the class holds no
 * state, so one instance can be shared.
 */
package app.dispatch;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.d6_2;

public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        d6_2.a(connectionResult);
    }
}
