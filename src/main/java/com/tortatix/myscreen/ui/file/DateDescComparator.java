package com.tortatix.myscreen.ui.file;

import com.tortatix.myscreen.util.FileInfo;

import java.util.Comparator;

/**
 * Sorts by lastModified descending, so newest first. Equal values compare as 0.
 */
final class DateDescComparator implements Comparator {
	final FileExploreActivity.FileListLoader sorter;

	DateDescComparator(FileExploreActivity.FileListLoader l) {
		sorter = l;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		final FileInfo lInfo = (FileInfo) lhs;
		final FileInfo rInfo = (FileInfo) rhs;
		return compareByDate(lInfo, rInfo);
	}

	private static int compareByDate(FileInfo lInfo, FileInfo rInfo) {
		if (lInfo.lastModified > rInfo.lastModified) {
			return -1;
		}
		if (lInfo.lastModified < rInfo.lastModified) {
			return 1;
		}
		return 0;
	}
}
