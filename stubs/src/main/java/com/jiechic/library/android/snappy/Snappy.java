/*
 * Stand-in for the Android Snappy library (com.jiechic.library.android.snappy), whose native build
 * can't be had here: it hands on to the pure-Java Snappy of org.iq80.snappy, which makes the same
 * raw Snappy format.
 */
package com.jiechic.library.android.snappy;

public final class Snappy {

    private Snappy() {
    }

    public static byte[] compress(byte[] input) {
        return org.iq80.snappy.Snappy.compress(input);
    }

    public static byte[] uncompress(byte[] input) {
        return org.iq80.snappy.Snappy.uncompress(input, 0, input.length);
    }
}
