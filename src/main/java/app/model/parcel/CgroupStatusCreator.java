/*
 * Parcelable creator that picks its target type from kind: 0 reads a Cgroup, any other value reads
 * a Status, and newArray returns an array of the matching type.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Cgroup;
import com.jaredrummler.android.processes.models.Status;

public final class CgroupStatusCreator implements Parcelable.Creator {

    public final int kind;

    public CgroupStatusCreator(int n) {
        kind = n;
    }

    public Object createFromParcel(Parcel parcel) {
        switch(kind) {
          default:
            return Status.CREATOR.createFromParcel(parcel);
          case 0:
            return Cgroup.CREATOR.createFromParcel(parcel);
        }
    }

    public Object[] newArray(int size) {
        switch(kind) {
        default:
            return new Status[size];
        case 0:
            // Leaving the switch makes the return below build the Cgroup array.
            break;
        }
        return new Cgroup[size];
    }
}
