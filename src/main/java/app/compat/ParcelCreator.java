/*
 * One Parcelable.Creator serves many Parcelable classes, chosen by the int passed to the
 * constructor. createFromParcel rebuilds an object of the class for that type, either through the
 * class's Parcel constructor or by reading its fields here. newArray returns a typed array for the
 * same type. A class exposes a CREATOR such as new ParcelCreator(1), so each number must keep
 * meaning the same class in both switches.
 */
package app.compat;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.n_2;
import androidx.appcompat.widget.v0_2;
import androidx.fragment.app.a1_2;
import androidx.fragment.app.d1_2;
import androidx.recyclerview.widget.s1_2;
import androidx.recyclerview.widget.t1_2;
import androidx.recyclerview.widget.z_2;
import androidx.versionedparcelable.ParcelImpl;

import app.compat.b_2;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.google.android.material.datepicker.o_2;

import q1.i0_2;
import q1.j0_2;
import q1.u_2;

public final class ParcelCreator implements Parcelable.Creator
{
    /**
     * Fixed at construction, this value selects the branch in both createFromParcel and newArray;
     * any value outside 0 to 27 goes to the default branch.
     */
    public final int type;

    public ParcelCreator( int type)
    {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel source)
    {
        switch ( type )
        {
            case 0:
                return new b_2( source );
            case 1:
                {
                    // Fields are read in the order IntentSenderRequest.writeToParcel writes them:
                    // sender, intent, then the two ints.
                    b5.e_2.w(source,   "inParcel");
                    Object parcelable = source.readParcelable(IntentSender.class.getClassLoader());
                    b5.e_2.t(parcelable);
                    IntentSender sender = (IntentSender) parcelable;
                    // The intent may be absent; a value written as null reads back as null, and
                    // the constructor stores it as is.
                    Intent intent = (Intent)source.readParcelable(Intent.class.getClassLoader());
                    // The first int becomes requestCode and the second becomes extraFlags,
                    // matching the write order; swapping these reads would silently swap the two
                    // values.
                    int requestCode = source.readInt();
                    int extraFlags = source.readInt();
                    return new IntentSenderRequest(sender, intent, requestCode, extraFlags);
                }
            case 2:
                return new n_2( source );
            case 3:
                return new v0_2( source );
            case 4:
                return new s0.k_2( source );
            case 5:
                return new androidx.fragment.app.b_2( source );
            case 6:
                return new androidx.fragment.app.c_2( source );
            case 7:
                return new androidx.fragment.app.v0_2( source );
            case 8:
                return new a1_2( source );
            case 9:
                return new d1_2( source );
            case 10:
                return new q1.c_2( source );
            case 11:
                return new q1.f_2( source );
            case 12:
                return new q1.h_2( source );
            case 13:
                return new q1.k_2( source );
            case 14:
                return new u_2( source );
            case 15:
                return new i0_2( source );
            case 16:
                return new j0_2( source );
            case 17:
                return new z_2( source );
            case 18:
                return new s1_2( source );
            case 19:
                return new t1_2( source );
            case 20:
                return new ParcelImpl( source );
            case 21:
                return new WrappedParcelable( source );
            case 22:
                return new r4.b_2( source );
            case 23:
                return new w4.b_2( source );
            case 24:
                {
                    // A Parcel has no field names, so the reads must follow the writer's order:
                    // start, end, openAt, validator, then the int.
                    o_2 start = source.readParcelable(o_2.class.getClassLoader() );
                    o_2 end = source.readParcelable(o_2.class.getClassLoader() );
                    o_2 openAt = source.readParcelable(o_2.class.getClassLoader() );
                    com.google.android.material.datepicker.b_2 validator = source.readParcelable(com.google.android.material.datepicker.b_2.class.getClassLoader() );
                    int firstDayOfWeek = source.readInt();

                    // The constructor takes validator before openAt, so the arguments are
                    // reordered relative to the reads.
                    return new com.google.android.material.datepicker.c_2( start, end, validator, openAt, firstDayOfWeek);
                }
            case 25:
                {
                    // The single long is the whole state and goes straight to the constructor.
                    long timestamp = source.readLong();

                    return new com.google.android.material.datepicker.e_2( timestamp);
                }
            case 26:
                {
                    // Java evaluates arguments left to right, so the first int read is the first
                    // argument; with ints 7 then 3 in the parcel the call is o_2.a(7, 3).
                    return o_2.a(source.readInt(), source.readInt());
                }
            case 27:
                return new com.google.android.material.timepicker.g_2( source );
            // This branch is reached for every type not listed, negatives included; it reads a
            // PendingIntent and then an int that stands for a boolean.
            default:
                {
                    PendingIntent pendingIntent = (PendingIntent)source.readParcelable(t5.a_2.class.getClassLoader() );
                    boolean flag;
                    // Any nonzero int means true, so 1 or -1 both give true and only 0 gives
                    // false.
                    if (source.readInt() != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }

                    return new t5.b_2( pendingIntent, flag);
                }
        }
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Each type returns an array of its concrete class, so callers can cast the result to that
        // array type.
        switch ( type ) {
            case 0:
                return (Object[])(new b_2[size]);
            case 1:
                return (Object[])(new IntentSenderRequest[size]);
            case 2:
                return (Object[])(new n_2[size]);
            case 3:
                return (Object[])(new v0_2[size]);
            case 4:
                return (Object[])(new s0.k_2[size]);
            case 5:
                return (Object[])(new androidx.fragment.app.b_2[size]);
            case 6:
                return (Object[])(new androidx.fragment.app.c_2[size]);
            case 7:
                return (Object[])(new androidx.fragment.app.v0_2[size]);
            case 8:
                return (Object[])(new a1_2[size]);
            case 9:
                return (Object[])(new d1_2[size]);
            case 10:
                return (Object[])(new q1.c_2[size]);
            case 11:
                return (Object[])(new q1.f_2[size]);
            case 12:
                return (Object[])(new q1.h_2[size]);
            case 13:
                return (Object[])(new q1.k_2[size]);
            case 14:
                return (Object[])(new u_2[size]);
            case 15:
                return (Object[])(new i0_2[size]);
            case 16:
                return (Object[])(new j0_2[size]);
            case 17:
                return (Object[])(new z_2[size]);
            case 18:
                return (Object[])(new s1_2[size]);
            case 19:
                return (Object[])(new t1_2[size]);
            case 20:
                return (Object[])(new ParcelImpl[size]);
            case 21:
                return (Object[])(new WrappedParcelable[size]);
            case 22:
                return (Object[])(new r4.b_2[size]);
            case 23:
                return (Object[])(new w4.b_2[size]);
            case 24:
                return (Object[])(new com.google.android.material.datepicker.c_2[size]);
            case 25:
                return (Object[])(new com.google.android.material.datepicker.e_2[size]);
            case 26:
                return (Object[])(new o_2[size]);
            case 27:
                return (Object[])(new com.google.android.material.timepicker.g_2[size]);
            // Types outside 0 to 27, negatives included, fall here.
            default:
                return (Object[])(new t5.a_2[size]);
        }
    }
}
