/*
 * Tests CopyResourceFolder.copyLibrary, which copies architecture folders from a source folder
 * into a target folder. Without a libs folder only one source architecture is copied; with one,
 * only the architectures libs names and the source also has. Each test builds the source with
 * srcWith and compares the sorted listing of the target.
 */
package com.syverio.pkgtool.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CopyResourceFolderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File src;

    /**
     * Each architecture folder gets a libgame.so holding the folder's own name, so the file
     * content shows which folder was copied. loose.txt at the top level checks that plain files
     * are skipped.
     */
    private File srcWith(String... archs) throws IOException {
        src = tmp.newFolder("src");
        for (String arch : archs) {
            File dir = new File(src, arch);
            dir.mkdirs();
            Files.write(new File(dir, "libgame.so").toPath(), arch.getBytes(StandardCharsets.UTF_8));
        }
        Files.write(new File(src, "loose.txt").toPath(), new byte[] {1});
        return src;
    }

    /**
     * dir.list() is null for a folder that doesn't exist; that null is passed on, and the last
     * test relies on it.
     */
    private static String[] sorted(File dir) {
        String[] names = dir.list();
        if (names != null) {
            Arrays.sort(names);
        }
        return names;
    }

    @Test
    public void libsWithoutArchitecturesGetOnlyTheFirstFound() throws IOException {
        // The folders are created as mips, x86, armeabi-v7a, yet armeabi-v7a is expected, so
        // creation order does not decide the pick. No libs folder is made.
        srcWith("mips", "x86", "armeabi-v7a");
        File libs = new File(tmp.getRoot(), "libs");
        File target = new File(tmp.getRoot(), "target");
        target.mkdirs();

        new CopyResourceFolder().copyLibrary(libs.getPath(), src.getPath(), target.getPath());

        assertArrayEquals(new String[] {"armeabi-v7a"}, sorted(target));
        assertEquals("armeabi-v7a", new String(Files.readAllBytes(
                new File(target, "armeabi-v7a/libgame.so").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void libsWithArchitecturesGetTheMatchingOnes() throws IOException {
        // libs names x86, mips and arm64-v8a, while the source has armeabi, x86 and mips; only
        // mips and x86 are in both, so only they are copied.
        srcWith("armeabi", "x86", "mips");
        File libs = tmp.newFolder("libs");
        new File(libs, "x86").mkdirs();
        new File(libs, "mips").mkdirs();
        new File(libs, "arm64-v8a").mkdirs();
        File target = tmp.newFolder("target");

        new CopyResourceFolder().copyLibrary(libs.getPath(), src.getPath(), target.getPath());

        assertArrayEquals(new String[] {"mips", "x86"}, sorted(target));
    }

    @Test
    public void sourceWithOnlyLooseFilesCopiesNothing() throws IOException {
        srcWith();
        File target = tmp.newFolder("target");

        new CopyResourceFolder().copyLibrary(new File(tmp.getRoot(), "libs").getPath(), src.getPath(), target.getPath());

        assertArrayEquals(new String[0], sorted(target));
        // Even with nothing to match, no armeabi folder is created in the target.
        assertNull(sorted(new File(target, "armeabi")));
    }
}
