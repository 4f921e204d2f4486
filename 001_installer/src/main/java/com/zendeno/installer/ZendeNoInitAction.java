/*
 * Startup action that sets zendeno.home to the installation directory before starting the
 * frontend, stores the license result in the licenseValid variable, and creates the lazy screens.
 * It then searches for runtimes unless that is turned off, saves the configuration, and always
 * returns true.
 */
package com.zendeno.installer;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

public class ZendeNoInitAction extends AbstractInstallAction {
    public boolean install(InstallerContext context) throws UserCanceledException {
        context.getProgressInterface().setIndeterminateProgress(true);
        context.getProgressInterface().setStatusMessage(InstallerMessages.getString("initializing.zendeno.label"));
        System.setProperty("zendeno.home", context.getInstallationDirectory().getPath());
        InstalledFilesWrapper.initZendeNo();
        context.setVariable("licenseValid", InstalledFilesWrapper.isLicenseValid(context));
        // Runs after licenseValid is set, so screens created here can see that variable.
        context.initializeLazilyCreatedScreens();
        // Setting the system property zendeno.noJreSearch=true skips the JRE search; the config
        // is still saved.
        if (!Boolean.getBoolean("zendeno.noJreSearch")) {
            InstalledFilesWrapper.searchForJREs(context);
        }
        InstalledFilesWrapper.saveConfig(context);
        return true;
    }
}
