/*
 * Reports whether shared external storage is mounted with read and write access; a read-only mount
 * gives false.
 */
package com.tortatix.myscreen.recorder;

import android.os.Environment;

public final class StorageUtil {
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
