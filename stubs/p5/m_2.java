/* Stand-in for Play Core's AppUpdateOptions (Play Core is not served here): the default options, a flexible update. */
package p5;

public final class m_2 {
    /** AppUpdateType: 0 flexible. */
    public final int appUpdateType;

    private m_2(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static m_2 a() {
        return new m_2(0);
    }
}
