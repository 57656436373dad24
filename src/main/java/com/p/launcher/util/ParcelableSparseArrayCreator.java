/*
 * Rebuilds a ParcelableSparseArray from a parcel laid out as a count followed by that many key and
 * Parcelable value pairs.
 */
package com.p.launcher.util;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableSparseArrayCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        final ParcelableSparseArray array = new ParcelableSparseArray();
        final ClassLoader loader = ParcelableSparseArray.class.getClassLoader();

        final int size = source.readInt();
        try {

            // Pairs are read in written order, and each value is unparcelled with the array
            // class's loader. A negative count reads nothing.
            for (int i = 0; i < size; i += 1) {
                final int key = source.readInt();
                final Parcelable value = source.readParcelable(loader);
                array.put(key, value);
            }

        } catch (Exception e) {
            // stop reading and keep the entries read so far
        }

        return array;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableSparseArray[size];
    }
}
