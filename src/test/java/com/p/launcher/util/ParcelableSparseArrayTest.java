/*
 * Writes a ParcelableSparseArray of Rects to a Parcel, reads it back, and checks the size and one
 * value by its key.
 */
package com.p.launcher.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableSparseArrayTest {

    @Test
    public void savedStatesComeBackUnderTheirIds() {
        ParcelableSparseArray states = new ParcelableSparseArray();
        states.put(5, new Rect(1, 2, 3, 4));
        states.put(9, new Rect(5, 6, 7, 8));
        Parcel parcel = Parcel.obtain();
        states.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to 0 lets createFromParcel read from
        // the start.
        parcel.setDataPosition(0);

        ParcelableSparseArray read = (ParcelableSparseArray) ParcelableSparseArray.CREATOR.createFromParcel(parcel);
        assertEquals(2, read.size());
        // Key 9 must give back its own Rect, not the one stored under key 5.
        assertEquals(new Rect(5, 6, 7, 8), read.get(9));
    }
}
