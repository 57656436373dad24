/*
 * Parcelable creator whose kind chooses the type: 0 reads an AndroidAppProcess, 1 a Stat, and any
 * other value a ComponentKey. newArray follows the same mapping.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.Stat;
import com.liblauncher.compat.ComponentKey;

public final class ProcessStatCreator implements Parcelable.Creator {

    public final int kind;

    public ProcessStatCreator(int n) {
        kind = n;
    }

    public Object createFromParcel(Parcel parcel) {
        switch(kind) {
          default:
            return new ComponentKey(parcel);
          case 0:
            return AndroidAppProcess.CREATOR.createFromParcel(parcel);
          case 1:
            // Case 1 breaks out of the switch so the shared return below reads a Stat.
            break;
        }
        return Stat.CREATOR.createFromParcel(parcel);
    }

    public Object[] newArray(int size) {
        switch(kind) {
          default:
            return new ComponentKey[size];
          case 0:
            return new AndroidAppProcess[size];
          case 1:
            // Breaking here leads to the Stat array below.
            break;
        }
        return new Stat[size];
    }
}
