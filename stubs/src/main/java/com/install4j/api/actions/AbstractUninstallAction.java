// Stand-in for install4j's AbstractUninstallAction, which cannot be had here.
package com.install4j.api.actions;

import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;

public abstract class AbstractUninstallAction {
    public abstract boolean uninstall(UninstallerContext context) throws UserCanceledException;
}
