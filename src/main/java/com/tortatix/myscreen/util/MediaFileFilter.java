/*
 * Accepts directories and non-empty files whose lowercased extension is in the given list,
 * rejecting hidden, unreadable or symlinked entries; countMatchingChildren counts with it.
 */
package com.tortatix.myscreen.util;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

final class MediaFileFilter implements FileFilter {
    final List<String> extensions;

    MediaFileFilter(List<String> formats) {
        this.extensions = formats;
    }

    @Override
    public final boolean accept(File file) {
        try {
            if (file.isHidden() || !file.canRead() || FileUtil.isSymbolicLink(file)) {
                return false;
            }
        } catch (Exception e) {
            // The file is then judged by the extension and size test alone.
            e.printStackTrace();
        }
        return file.isDirectory() || (this.extensions.contains(FileUtil.getFileExtension(file.getName().toLowerCase())) && file.length() > 0);
    }
}
