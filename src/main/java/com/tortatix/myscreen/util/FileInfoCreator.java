package com.tortatix.myscreen.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds FileInfo from a Parcel. Fields are read as name, path, extension, lastModified, size,
 * isDirectory, state, timestamp. The writer must use exactly this order, or every later field
 * shifts.
 */
final class FileInfoCreator implements Parcelable.Creator {
    FileInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        FileInfo mResult = new FileInfo();

        mResult.name = source.readString();
        mResult.path = source.readString();
        mResult.extension = source.readString();
        mResult.lastModified = source.readLong();
        mResult.size = source.readLong();
        // Only the value 1 reads as a directory.
        mResult.isDirectory = source.readInt() == 1;
        mResult.state = source.readInt();
        mResult.timestamp = source.readLong();

        return mResult;
    }

    @Override
    public final Object[] newArray(int size) {
        return new FileInfo[size];
    }

    /**
     * Same sequence as createFromParcel. Keep both in step.
     */
    private static FileInfo readFileInfo(Parcel source) {
        FileInfo mResult = new FileInfo();

        mResult.name = source.readString();
        mResult.path = source.readString();
        mResult.extension = source.readString();
        mResult.lastModified = source.readLong();
        mResult.size = source.readLong();
        mResult.isDirectory = source.readInt() == 1;
        mResult.state = source.readInt();
        mResult.timestamp = source.readLong();

        return mResult;
    }

    private static FileInfo[] newFileInfoArray(int size) {
        return new FileInfo[size];
    }
}
