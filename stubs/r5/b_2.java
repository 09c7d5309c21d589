/* Stand-in for Play Core's InstallStateUpdatedListener (Play Core is not served here). */
package r5;

import com.google.android.play.core.install.zza;

public interface b_2 {
    void a(zza installState);
}
