package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.liblauncher.clean.model.Cgroup;
import com.liblauncher.clean.model.Status;

/**
 * kind 0 builds a Cgroup; any other value builds a Status. Both methods follow this same mapping.
 */
public final class CgroupStatusCreator implements Parcelable.Creator {

    public final int kind;

    public CgroupStatusCreator(int n) {
        kind = n;
    }

    public Object createFromParcel(Parcel parcel) {
        switch(kind) {
          default:
            return new Status(parcel);
          case 0:
            return new Cgroup(parcel);
        }
    }

    public Object[] newArray(int size) {
        switch(kind) {
        default:
            return new Status[size];
        case 0:
            break;
        }
        return new Cgroup[size];
    }
}
