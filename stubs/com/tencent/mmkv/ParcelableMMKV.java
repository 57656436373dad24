// Stand-in for MMKV's ParcelableMMKV (MMKV's native store cannot run here): the id, the two file
// descriptors and the key of a store handed across processes, written in the order
// ParcelableMmkvCreator reads them.
package com.tencent.mmkv;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class ParcelableMMKV implements Parcelable {
    public final int ashmemFD;
    public final int ashmemMetaFD;
    public final String mmapID;
    public final String cryptKey;

    public ParcelableMMKV(int metaFd, int valueFd, String mmapID, String cryptKey) {
        this.ashmemMetaFD = metaFd;
        this.ashmemFD = valueFd;
        this.mmapID = mmapID;
        this.cryptKey = cryptKey;
    }

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mmapID);
        ParcelFileDescriptor.adoptFd(ashmemMetaFD).writeToParcel(parcel, flags | PARCELABLE_WRITE_RETURN_VALUE);
        ParcelFileDescriptor.adoptFd(ashmemFD).writeToParcel(parcel, flags | PARCELABLE_WRITE_RETURN_VALUE);
        parcel.writeString(cryptKey);
    }
}
