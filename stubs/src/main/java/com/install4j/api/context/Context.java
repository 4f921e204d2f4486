// Stand-in for install4j's Context, which cannot be had here; the Launcher implements it.
package com.install4j.api.context;

import java.io.File;

public interface Context {
    File getInstallationDirectory();

    ProgressInterface getProgressInterface();

    Object getVariable(String name);

    void setVariable(String name, Object value);

    String getCompilerVariable(String name);

    /** The key's text from the bundle named with the Launcher's -L, else the key itself. */
    String getMessage(String key);

    boolean isCancelling();
}
