/*
 * Pairs a component with a user. The parcel holds the component then the user, and the Parcel
 * constructor reads them in that order. equals and hashCode both combine the two fields, so keys
 * work in hash collections.
 */
package com.liblauncher.compat;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

/** An app's activity for one user: how the app chooser names the apps picked. */
public class ComponentKey implements Parcelable {
    public final ComponentName componentName;
    public final UserHandle user;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
    }

    /**
     * Reads in the same order writeToParcel writes: component, then user.
     */
    public ComponentKey(Parcel parcel) {
        componentName = ComponentName.readFromParcel(parcel);
        user = UserHandle.readFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ComponentName.writeToParcel(componentName, dest);
        UserHandle.writeToParcel(user, dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Both fields must be non-null here, or equals and hashCode throw.
        return o instanceof ComponentKey && componentName.equals(((ComponentKey) o).componentName)
                && user.equals(((ComponentKey) o).user);
    }

    @Override
    public int hashCode() {
        // Equal keys give equal hashes, because both parts come from the same fields equals
        // compares.
        return componentName.hashCode() * 31 + user.hashCode();
    }
}
