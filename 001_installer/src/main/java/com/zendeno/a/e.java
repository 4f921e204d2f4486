/*
 * Tells the platform apart by the lower-cased os.name system property; anything whose name does
 * not start with windows, macOS included, counts as Unix-like.
 */
package com.zendeno.a;

/**
 * The platform, read from os.name.
 */
public class e {
    private static String os() {
        return System.getProperty("os.name").toLowerCase();
    }

    /** Unix-like. */
    public static boolean d() {
        return !k();
    }

    /** macOS. */
    public static boolean j() {
        return os().startsWith("mac");
    }

    /** Windows. */
    public static boolean k() {
        return os().startsWith("windows");
    }
}
