/*
 * Parcelable creator that picks its target type from kind: 0 reads a ControlGroup, 1 a
 * FreeStyleAppInfo, 2 a WrappedParcelable, and any other value rebuilds a ParcelableMMKV from the
 * parcel. newArray returns an array of the type that the same kind builds.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.jaredrummler.android.processes.models.ControlGroup;
import com.liblauncher.freestyle.util.FreeStyleAppInfo;
import com.tencent.mmkv.ParcelableMMKV;

public final class ParcelableMmkvCreator implements Parcelable.Creator {

    public final int kind;

    public ParcelableMmkvCreator(int n) {
        kind = n;
    }

    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: {
                return ControlGroup.CREATOR.createFromParcel(parcel);
            }
            case 1: {
                return new FreeStyleAppInfo(parcel);
            }

            case 2: {
                return new WrappedParcelable(parcel);
            }

            default: {
                // Fields are read in this fixed order: id, two file descriptors, then key; all
                // four are read before the null check, so the parcel position moves either way.
                String mmapID = parcel.readString();
                ParcelFileDescriptor metaData = ParcelFileDescriptor.CREATOR.createFromParcel(parcel);
                ParcelFileDescriptor valueData = ParcelFileDescriptor.CREATOR.createFromParcel(parcel);
                String cryptKey = parcel.readString();
                // If either descriptor is missing, the result is null instead of a ParcelableMMKV.
                if (metaData == null || valueData == null) {
                    return null;
                }
                // detachFd hands the raw descriptors to the new object, so the
                // ParcelFileDescriptor wrappers no longer close them.
                return new ParcelableMMKV(
                        metaData.detachFd(),
                        valueData.detachFd(),
                        mmapID,
                        cryptKey);
            }
        }
    }

    public Object[] newArray(int size) {
        switch (kind) {
            default: {
                return new ParcelableMMKV[size];
            }
            case 0: {
                return new ControlGroup[size];
            }
            case 1: {
                return new FreeStyleAppInfo[size];
            }

            case 2: {
                return new WrappedParcelable[size];
            }
        }
    }
}
