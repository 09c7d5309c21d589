/*
 * Bundles an IntentSender with an optional Intent and two int values so they can cross a Parcel.
 * writeToParcel writes the sender, then the intent, then the two ints, and ParcelCreator type 1
 * reads them back in that same order.
 */
package app.compat;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable
{

    public final IntentSender intentSender;
    public final Intent intent;
    public final int requestCode;
    public final int extraFlags;

    /**
     * Type 1 picks the ParcelCreator branch that rebuilds this class.
     */
    public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new ParcelCreator( 1);

    public IntentSenderRequest(IntentSender intentSender, Intent intent, int startingFlags, int flags)
    {
        b5.e_2.w(intentSender, "intentSender");
        this.intentSender = intentSender;
        this.intent = intent;
        requestCode = startingFlags;
        extraFlags = flags;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel( Parcel dest, int flags)
    {
        b5.e_2.w(dest, "dest");
        dest.writeParcelable(intentSender, flags);
        dest.writeParcelable(intent, flags);
        dest.writeInt(requestCode);
        dest.writeInt(extraFlags);
    }
}
