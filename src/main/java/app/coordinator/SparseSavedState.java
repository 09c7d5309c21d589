/*
 * Saved view state that carries a sparse array of Parcelable child states keyed by int.
 * writeToParcel writes the super state, then the entry count, a key array and a value array. The
 * parcel constructor reads them back in the same order, after the base class has read the super
 * state, and rebuilds the sparse array.
 */
package app.coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.appcompat.widget.p3_2;

import savedstate.ParcelableState;

public final class SparseSavedState extends ParcelableState {
    public static final Parcelable.Creator<SparseSavedState> CREATOR = new p3_2(2);
    public SparseArray sparseStates;

    public SparseSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        int size = parcel.readInt();
        int[] keys = new int[size];
        // readIntArray expects the array length written by writeIntArray, so the count read just
        // above must match what writeToParcel wrote.
        parcel.readIntArray(keys);
        Parcelable[] values = parcel.readParcelableArray(loader);
        this.sparseStates = new SparseArray(size);
        for (int i = 0; i < size; i++) {
            // Keys are appended in the order they were written, which is the sparse array's own
            // key order.
            this.sparseStates.append(keys[i], values[i]);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.superState, flags);
        int size = 0;
        SparseArray states = this.sparseStates;
        // A null sparse array is written as zero entries, so it is restored as an empty array, not
        // null.
        if (states != null) {
            size = states.size();
        }
        dest.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.sparseStates.keyAt(i);
            values[i] = (Parcelable) this.sparseStates.valueAt(i);
        }
        dest.writeIntArray(keys);
        dest.writeParcelableArray(values, flags);
    }
}
