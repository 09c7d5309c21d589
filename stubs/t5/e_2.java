/* Stand-in for Play Core's in-app review service (Play Core is not served here): always connected. */
package t5;

import android.content.Context;

import d1.v_2;

public final class e_2 {
    public static final v_2 c = new v_2("ReviewService");

    /** The connection to the Play Store's review service; never null here. */
    public final u5.i_2 a = new u5.i_2();
    /** The package asking for a review. */
    public final String b;

    public e_2(Context context) {
        this.b = context.getPackageName();
    }
}
