/*
 * Rebuilds FileInfo objects from a Parcel by reading their fields one after another, and supplies
 * typed arrays for Parcelable collections; readFileInfo and newFileInfoArray repeat the same two
 * steps as static helpers.
 */
package com.tortatix.myscreen.util;

import android.os.Parcel;
import android.os.Parcelable;

final class FileInfoCreator implements Parcelable.Creator<FileInfo> {
    FileInfoCreator() {
    }

    @Override
    public final FileInfo createFromParcel(Parcel source) {
        FileInfo info = new FileInfo();

        // Parcel reads are positional, so this order of three strings, two longs, two ints and a
        // long must mirror the order in which the fields were written.
        info.name = source.readString();
        info.path = source.readString();
        info.extension = source.readString();
        info.lastModified = source.readLong();
        info.size = source.readLong();
        // Only 1 maps to true; 0 or any other value gives false.
        info.isDirectory = source.readInt() == 1;
        info.state = source.readInt();
        info.timestamp = source.readLong();

        return info;
    }

    @Override
    public final FileInfo[] newArray(int size) {
        return new FileInfo[size];
    }

    private static FileInfo readFileInfo(Parcel source) {
        FileInfo info = new FileInfo();

        info.name = source.readString();
        info.path = source.readString();
        info.extension = source.readString();
        info.lastModified = source.readLong();
        info.size = source.readLong();
        info.isDirectory = source.readInt() == 1;
        info.state = source.readInt();
        info.timestamp = source.readLong();

        return info;
    }

    private static FileInfo[] newFileInfoArray(int size) {
        return new FileInfo[size];
    }
}
