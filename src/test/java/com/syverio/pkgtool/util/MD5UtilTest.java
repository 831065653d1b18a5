/*
 * Pins down MD5Util: for the same input, md5 gives upper-case hex and getMD5Str gives lower-case
 * hex, and md5 of a file that doesn't exist returns null.
 */
package com.syverio.pkgtool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;

public class MD5UtilTest {

    @Test
    public void hexCaseDiffersBetweenVariants() {
        assertEquals("202CB962AC59075B964B07152D234B70", MD5Util.md5("123"));
        assertEquals("202cb962ac59075b964b07152d234b70", MD5Util.getMD5Str("123"));
    }

    @Test
    public void missingFileHasNoDigest() {
        assertNull(MD5Util.md5(new File("does/not/exist.bin")));
    }
}
