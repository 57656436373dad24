/*
 * Parcelable creator whose kind chooses the type: 0 reads an AndroidProcess, 1 a Statm, 2 a
 * HotWordInfo filled field by field, and any other value a WallpaperItem. newArray returns an
 * array of the type built for the same kind.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.search.model.HotWordInfo;
import com.jaredrummler.android.processes.models.AndroidProcess;
import com.jaredrummler.android.processes.models.Statm;
import com.liveeffectlib.wallpaper.WallpaperItem;

public final class ProcessWallpaperCreator implements Parcelable.Creator {

    public final int kind;

    public ProcessWallpaperCreator(int n) {
        kind = n;
    }

    public Object createFromParcel(Parcel parcel) {
        switch(kind) {
          default:
            return new WallpaperItem(parcel);
          case 0:
            return AndroidProcess.CREATOR.createFromParcel(parcel);
          case 1:
            return Statm.CREATOR.createFromParcel(parcel);

          case 2:
            // Nine strings are read in a fixed order, from id through extra; the writer must use
            // the same order, or each value lands in the wrong field.
            HotWordInfo info = new HotWordInfo();
            info.id = parcel.readString();
            info.word = parcel.readString();
            info.url = parcel.readString();
            info.iconUrl = parcel.readString();
            info.title = parcel.readString();
            info.description = parcel.readString();
            info.type = parcel.readString();
            info.source = parcel.readString();
            info.extra = parcel.readString();
            return info;
        }
    }

    public Object[] newArray(int size) {
        // Each kind returns an array of the type that createFromParcel builds for it.
        switch(kind) {
            case 0:
                return new AndroidProcess[size];
            default:
                return new WallpaperItem[size];
            case 1:
                return new Statm[size];
            case 2:
                // Kind 2 leaves the switch so the return below builds the HotWordInfo array.
                break;
        }
        return new HotWordInfo[size];
    }
}
