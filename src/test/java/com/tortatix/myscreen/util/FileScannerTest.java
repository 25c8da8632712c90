/*
 * Checks which entries FileScanner.scanDirectory returns for a folder and in what order. The file
 * helper writes a file of a given size and sets its modified time, so each case differs in one
 * property: extension, size, hidden name, symlink or folder. The expected result keeps folders and
 * non-empty media, names them without an extension, and sorts them newest first. For a plain file
 * instead of a folder, the scan returns null.
 */
package com.tortatix.myscreen.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FileScannerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(String name, int bytes, long modified) throws IOException {
        File f = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        // The time is set after writing, because the write itself updates it.
        f.setLastModified(modified);
        return f;
    }

    @Test
    public void keepsFoldersAndNonEmptyMediaNewestFirst() throws IOException {
        // Modified times are in milliseconds, and the values from 1.0e12 to 1.4e12 fix the
        // expected order.
        file("big-old.mp4", 5000, 1000000000000L);
        // An upper-case MP4 extension still counts as media.
        file("small-new.MP4", 10, 1300000000000L);
        file("shot.png", 100, 1200000000000L);
        // A zero-byte file is dropped even though it is among the newest.
        file("empty.mp4", 0, 1400000000000L);
        file("notes.txt", 10, 1400000000000L);
        // A name starting with a dot is dropped.
        file(".hidden.mp4", 10, 1400000000000L);
        File linked = file(folder.newFolder("sub").getName() + "/linked.mp4", 10, 1400000000000L);
        // The link points at a non-empty mp4 but must still be left out.
        Files.createSymbolicLink(new File(folder.getRoot(), "link.mp4").toPath(), linked.toPath());
        // The folder's time is set after linked.mp4 is written inside it, since that write would
        // otherwise move the folder to first place.
        new File(folder.getRoot(), "sub").setLastModified(1100000000000L);

        List<String> names = new ArrayList<>();
        for (FileInfo info : FileScanner.scanDirectory(folder.getRoot().getPath())) {
            names.add(info.name);
        }
        // The order is 1.3e12, 1.2e12, 1.1e12 and 1.0e12, newest first. linked.mp4 inside sub is
        // absent, so the scan stays at the top level.
        assertEquals(List.of("small-new", "shot", "sub", "big-old"), names);
        assertNull(FileScanner.scanDirectory(new File(folder.getRoot(), "notes.txt").getPath()));
    }
}
