/* An install state as the stand-in update service reports it: a status for this app, with no download figures. */
package app.update;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallErrorCode;

public final class SimpleInstallState extends InstallState {
    private final int installStatus;
    private final String packageName;

    public SimpleInstallState(int installStatus, String packageName) {
        this.installStatus = installStatus;
        this.packageName = packageName;
    }

    @Override
    public int installStatus() {
        return installStatus;
    }

    /**
     * Always NO_ERROR, even for a FAILED status; Play Core reports the failed install's error
     * code.
     */
    @Override
    public int installErrorCode() {
        return InstallErrorCode.NO_ERROR;
    }

    @Override
    public long bytesDownloaded() {
        return 0;
    }

    @Override
    public long totalBytesToDownload() {
        return 0;
    }

    @Override
    public String packageName() {
        return packageName;
    }
}
