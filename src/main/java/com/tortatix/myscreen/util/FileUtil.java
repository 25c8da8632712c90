/*
 * Static file helpers that locate the recorder directories under external storage, derive base
 * names, extensions and MIME types from names, copy and delete files, and format byte counts and
 * digit strings. FileScanner and MediaFileFilter rely on getFileExtension, getBaseName and
 * isSymbolicLink to decide which entries to list, and both lowercase names before asking for an
 * extension.
 */
package com.tortatix.myscreen.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public final class FileUtil {
    public static final String MP4_EXTENSION = "mp4";
    public static final String PNG_EXTENSION = "png";
    /**
     * Returned by getFileExtension whenever a name has no usable extension, so callers compare
     * against this constant rather than null.
     */
    public static final String UNKNOWN_EXTENSION = "unknow";

    private static final String DEFAULT_SDCARD_PATH = "/sdcard";
    private static final String TAG = "FileUtil";
    private static String cachedRoot;

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * Returns how many entries were removed; a directory holding two files yields 3 when every
     * deletion succeeds.
     */
    private static int deleteRecursively(File f) {
        if (f == null) {
            return 0;
        }
        if (f.isDirectory()) {
            int deleted = 0;
            File[] listFiles = f.listFiles();
            // Children go first because a directory can only be deleted once it is empty.
            for (File child : listFiles) {
                deleted = deleted + deleteRecursively(child);
            }
            return deleted + (f.delete() ? 1 : 0);
        }
        return f.delete() ? 1 : 0;
    }

    /**
     * True only after every byte was read and written; a missing source returns false without
     * touching the destination.
     */
    private static boolean copyFile(String srcFilePath, String dstFilePath) {
        boolean result = false;
        File srcFile = new File(srcFilePath);
        File dstFile = new File(dstFilePath);
        if (srcFile.exists()) {
            if (dstFile.exists()) {
                // An existing destination is removed first, so it is replaced rather than appended
                // to.
                dstFile.delete();
            }
            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                in = new FileInputStream(srcFile);
                out = new FileOutputStream(dstFile);
                byte[] b = new byte[1024];
                int length;
                while ((length = in.read(b)) != -1) {
                    out.write(b, 0, length);
                }
                result = true;
                try {
                    in.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                // Raised when the source cannot be opened or the destination cannot be created,
                // for example under a missing directory; the result stays false.
                e.printStackTrace();
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
                throw th;
            }
        }
        return result;
    }

    private static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static String getStorageRoot() {
        // Falls back to the fixed path when external storage is not mounted.
        return !isSdCardMounted() ? DEFAULT_SDCARD_PATH : Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getRecorderDirectory() {
        String recorderDir = getStorageRoot() + "/myrecorder";
        File rootDir = new File(recorderDir);
        if (!rootDir.exists()) {
            // mkdir creates only the last path segment, and the path is returned whether or not it
            // succeeded.
            rootDir.mkdir();
        }
        return recorderDir;
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    private static String getAudioDirectory() {
        String recorderDir = getStorageRoot() + "/recorderAudio";
        File rootDir = new File(recorderDir);
        if (!rootDir.exists()) {
            rootDir.mkdir();
        }
        return recorderDir;
    }

    /**
     * Picks the largest unit below the size and prints two decimals: 1536 gives "1.50 K", 5242880
     * gives "5.00 M", while 512 stays "512 B".
     */
    private static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeStr = "";
        double MEGABYTE = 1048576.0d;
        if (fileSize < 1024) {
            fileSizeStr = fileSize + " B";
        } else if (fileSize < 1048576) {
            fileSizeStr = df.format(((double) fileSize) / 1024.0d) + " K";
        } else if (fileSize < 1073741824L) {
            fileSizeStr = df.format(((double) fileSize) / MEGABYTE) + " M";
        } else {
            fileSizeStr = df.format(((double) fileSize) / 1.073741824E9d) + " G";
        }
        return fileSizeStr;
    }

    public static String getFileExtension(String path) {
        if (path != null && path.length() > 0) {
            int dot = path.lastIndexOf('.');
            // Requires a dot that is not the last character: "a.tar.gz" gives "gz" and ".nomedia"
            // gives "nomedia", while "file." and "file" give the unknown marker.
            if (dot >= 0 && dot < path.length() - 1) {
                return path.substring(dot + 1);
            }
        }
        return UNKNOWN_EXTENSION;
    }

    public static boolean isSymbolicLink(File file) throws IOException {
        // Compares the canonical path with the absolute one, so a null file, a link anywhere in
        // the path, or . and .. segments all count as a link; canonicalising may throw
        // IOException.
        return file == null || !file.getCanonicalFile().equals(file.getAbsoluteFile());
    }

    public static String getBaseName(File f) {
        if (f.isDirectory()) {
            return f.getName();
        }
        int dot = f.getName().lastIndexOf('.');
        // Directories keep their full name; files are cut at the last dot only when it is not the
        // first character, so "a.b.png" gives "a.b" and ".nomedia" stays whole.
        return f.getName().substring(0, dot > 0 ? dot : f.getName().length());
    }

    public static int countMatchingChildren(File f, List<String> formats) {
        if (!f.isDirectory()) {
            // -1 marks a non-directory, distinct from 0 for a directory with no matches or one
            // that cannot be listed.
            return -1;
        }
        // The filter also accepts subdirectories, so they are counted too.
        File[] files = f.listFiles(new MediaFileFilter(formats));
        if (files == null) {
            return 0;
        }
        return files.length;
    }

    private static String getMimeType(String path) {
        String extension = getFileExtension(path);
        String type = "application/vnd.android.package-archive";
        if (!extension.equals("apk")) {
            if (extension.equals("mp4") || extension.equals("avi") || extension.equals("3gp") || extension.equals("rmvb")) {
                type = "video";
            } else if (extension.equals("m4a") || extension.equals("mp3") || extension.equals("mid") || extension.equals("xmf") || extension.equals("ogg") || extension.equals("wav")) {
                type = "audio";
            } else if (extension.equals("jpg") || extension.equals("gif") || extension.equals("png") || extension.equals("jpeg") || extension.equals("bmp")) {
                type = "image";
            } else if (extension.equals("txt") || extension.equals("log")) {
                type = "text";
            } else {
                type = "*";
            }
        }
        return extension.equals("apk") ? type : type + "/*";
    }

    private static String addThousandSeparators(String number) {
        int len = number.length();
        // Inserts a comma every three digits from the right: "1234567" becomes "1234,567" and then
        // "1,234,567".
        while (len > 3) {
            number = number.substring(0, len - 3) + "," + number.substring(len - 3);
            len -= 3;
        }
        return number;
    }
}
