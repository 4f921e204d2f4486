package com.zendeno.frontend;

public class ai {
    /** The default VM option of a 64-bit launcher. */
    public static String a() {
        // This is the same value on every call, not derived from memory size.
        return "-Xmx2g";
    }
}
