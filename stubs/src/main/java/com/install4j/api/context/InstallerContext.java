// Stand-in for install4j's InstallerContext, which cannot be had here; the Launcher implements it.
package com.install4j.api.context;

import java.io.File;

public interface InstallerContext extends Context {
    File getDestinationFile(String relativePath);

    void initializeLazilyCreatedScreens();
}
