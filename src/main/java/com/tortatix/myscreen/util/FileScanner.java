/*
 * Lists the direct children of one directory as FileInfo records, keeping every visible, readable,
 * non-symlinked directory but only non-empty files whose extension is in mediaExtensions, then
 * sorts them by FileInfo's own ordering.
 */
package com.tortatix.myscreen.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FileScanner {
    /**
     * Compared against lowercased extensions, so entries must be lowercase; reassigning this
     * shared field changes what every later scan keeps.
     */
    public static List<String> mediaExtensions = Arrays.asList(FileUtil.MP4_EXTENSION, FileUtil.PNG_EXTENSION);

    private static FileInfo buildFileInfo(File file) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.name = FileUtil.getBaseName(file);
        fileInfo.isDirectory = file.isDirectory();
        try {
            // Canonicalising can throw, and then the plain path given to the File is used instead.
            fileInfo.path = file.getCanonicalPath();
        } catch (IOException e) {
            fileInfo.path = file.getPath();
        }
        fileInfo.extension = FileUtil.getFileExtension(file.getName().toLowerCase());
        fileInfo.size = file.length();
        fileInfo.lastModified = file.lastModified();
        return fileInfo;
    }

    public static ArrayList<FileInfo> scanDirectory(String path) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files == null) {
            // Null means the path could not be listed, as opposed to an empty list for an empty
            // directory.
            return null;
        }
        ArrayList<FileInfo> responseData = new ArrayList<>();
        for (File childFile : files) {
            try {
                if (!childFile.isHidden() && childFile.canRead() && !FileUtil.isSymbolicLink(childFile)) {
                    FileInfo fileInfo = buildFileInfo(childFile);
                    if (fileInfo.isDirectory) {
                        responseData.add(fileInfo);
                    } else if (fileInfo.size != 0 && mediaExtensions.contains(fileInfo.extension)) {
                        responseData.add(fileInfo);
                    }
                }
            } catch (IOException e) {
                // Thrown by the symbolic-link check; that entry is skipped and the scan goes on.
                e.printStackTrace();
            }
        }
        Collections.sort(responseData);
        return responseData;
    }
}
