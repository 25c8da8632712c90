/*
 * Comparator for FileInfo lists that ranks entries only by modification time; compare delegates to
 * a static helper, so the stored loader reference plays no part in the order.
 */
package com.tortatix.myscreen.ui.file;

import com.tortatix.myscreen.util.FileInfo;

import java.util.Comparator;

/**
 * Sorts by lastModified descending, so newest first. Equal values compare as 0.
 */
final class DateDescComparator implements Comparator<FileInfo> {
	final FileExploreActivity.FileListLoader sorter;

	DateDescComparator(FileExploreActivity.FileListLoader l) {
		sorter = l;
	}

	@Override
	public int compare(FileInfo lInfo, FileInfo rInfo) {
		return compareByDate(lInfo, rInfo);
	}

	private static int compareByDate(FileInfo lInfo, FileInfo rInfo) {
		// Comparing directly keeps the result in -1..1 with no long subtraction cast to int; for
		// example, times 2000 and 1000 give -1, so the 2000 entry comes first.
		if (lInfo.lastModified > rInfo.lastModified) {
			return -1;
		}
		if (lInfo.lastModified < rInfo.lastModified) {
			return 1;
		}
		return 0;
	}
}
