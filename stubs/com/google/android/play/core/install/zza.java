/* Stand-in for Play Core's InstallState (Play Core is not served here). */
package com.google.android.play.core.install;

public final class zza {
    /** installStatus: 4 installed, 5 failed, 6 canceled, 11 downloaded. */
    public final int a;

    public zza(int installStatus) {
        this.a = installStatus;
    }
}
