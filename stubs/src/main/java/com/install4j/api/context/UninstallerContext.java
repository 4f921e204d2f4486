// Stand-in for install4j's UninstallerContext, which cannot be had here; the Launcher implements it.
package com.install4j.api.context;

import java.io.Serializable;

public interface UninstallerContext extends Context {
    /** Runs the callable in this process: there is no elevated helper here. */
    Serializable runElevated(RemoteCallable callable, boolean fallback);

    Serializable runUnelevated(RemoteCallable callable);
}
