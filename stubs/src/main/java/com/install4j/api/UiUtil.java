// Stand-in for install4j's UiUtil, which cannot be had here.
package com.install4j.api;

import com.install4j.runtime.Launcher;

import java.awt.Window;

public class UiUtil {
    /** The Launcher's wizard window, null when it shows none. */
    public static Window getParentWindow() {
        return Launcher.window;
    }
}
