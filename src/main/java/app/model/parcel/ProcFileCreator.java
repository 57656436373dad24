/*
 * Parcelable creator whose kind chooses the type: 0 reads a ProcFile through its CREATOR, and any
 * other value builds a WallpaperColorWrap from the parcel; newArray returns an array of the type
 * built for the same kind.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.ProcFile;
import com.liblauncher.material.color.WallpaperColorWrap;

public final class ProcFileCreator implements Parcelable.Creator {

    public final int kind;

    public ProcFileCreator(int n) {
        kind = n;
    }

    public Object createFromParcel(Parcel parcel) {
        switch(kind) {
          default:
              return new WallpaperColorWrap(parcel);
          case 0:
            return ProcFile.CREATOR.createFromParcel(parcel);
        }
    }

    public Object[] newArray(int size) {
        switch(kind) {
            default:
              return new WallpaperColorWrap[size];
            case 0:
              return new ProcFile[size];
        }
    }
}
