package com.liblauncher.freestyle.util;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

/** An app placed in one slot of a FreeStyle widget; id is the slot. */
public final class FreeStyleAppInfo implements Parcelable {
    public final int id;
    public final String packageName;
    public final AppKey appInfo;

    public FreeStyleAppInfo(int id, ComponentName componentName) {
        this.id = id;
        this.packageName = componentName.getPackageName();
        this.appInfo = new AppKey(componentName);
    }

    public FreeStyleAppInfo(Parcel parcel) {
        this(parcel.readInt(), ComponentName.readFromParcel(parcel));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        ComponentName.writeToParcel(appInfo.componentName, dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The app's launcher activity. */
    public static final class AppKey {
        public final ComponentName componentName;

        public AppKey(ComponentName componentName) {
            this.componentName = componentName;
        }
    }
}
