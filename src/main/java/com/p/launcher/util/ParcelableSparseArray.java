/*
 * Lets a sparse array of saved states, keyed by int id, travel in a Parcel as one Parcelable: it
 * writes a count, then each key with its value.
 */
package com.p.launcher.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/** Saved view states by view id, themselves saved as one state (see CellLayout). */
public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelableSparseArrayCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so a reader knows how many key and value pairs follow, and must
        // read them in this order; an empty array writes only 0.
        final int count = size();
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
            dest.writeInt(keyAt(i));
            dest.writeParcelable(valueAt(i), 0);
        }
    }
}
