package com.tortatix.myscreen.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the file list. Sorts newest first, by lastModified.
 */
public class FileInfo implements Comparable<FileInfo>, Parcelable {
    public static final Parcelable.Creator<FileInfo> CREATOR = new FileInfoCreator();

    public String name;
    public String path;
    public String extension;
    public long size;
    public long lastModified;
    public boolean isDirectory;
    public int state;
    public long timestamp;
    /**
     * The folder's item count; -1 until it is counted. It is not parcelled.
     */
    public int sortIndex = -1;

    @Override
    public int compareTo(FileInfo another) {
        return Long.compare(another.lastModified, lastModified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as FileInfoCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(extension);
        dest.writeLong(lastModified);
        dest.writeLong(size);
        dest.writeInt(isDirectory ? 1 : 0);
        dest.writeInt(state);
        dest.writeLong(timestamp);
    }
}
