package com.zendeno.frontend;

import com.zendeno.b.m;

public class FrontendApplication {
    /** Loads the license info and the configuration into the manager. */
    public static void G() {
        // Missing or unreadable files leave the values already in the manager.
        m.b().load();
    }
}
