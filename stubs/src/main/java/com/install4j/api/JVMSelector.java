// Stand-in for install4j's JVMSelector, which cannot be had here.
package com.install4j.api;

import com.install4j.runtime.Launcher;
import com.install4j.runtime.installer.helper.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class JVMSelector {
    /** Writes the JVM that the installation's launchers start with to .install4j/pref_jre.cfg. */
    public static void setPreferredJVM(String jvm) {
        File dir = new File(Launcher.context.getInstallationDirectory(), ".install4j");
        try {
            Files.createDirectories(dir.toPath());
            Files.writeString(new File(dir, "pref_jre.cfg").toPath(), jvm);
        } catch (IOException e) {
            Logger.getInstance().log(e);
        }
    }
}
