/*
 * Removes IDE-integration files and directories that are recorded as child nodes of one
 * preferences node, checking the system root first and then the user root. Only entries whose
 * origin equals this installation's canonical directory are acted on. Files are deleted at once,
 * while directories are gathered and deleted afterwards, deepest first, and each handled entry's
 * preference node is removed. Errors are printed and swallowed, so uninstall still reports
 * success.
 */
package com.zendeno.installer;

import com.install4j.api.actions.AbstractUninstallAction;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Uninstall action that deletes all files created as
 * ZendeNo-IDE-integrations.
 */
public class ZendeNoUninstallAction extends AbstractUninstallAction {
    public static final String INTEGRATION_FILES_NODENAME="/com/zendeno/integrations/files";
    public static final String ATTRIBUTE_TYPE="type";
    public static final String ATTRIBUTE_NAME="name";
    public static final String ATTRIBUTE_ORIGIN="origin";
    public static final String TYPE_DIR="dir";
    public static final String TYPE_FILE="file";

    @Override
    public boolean uninstall(final UninstallerContext context) throws UserCanceledException {
        final ProgressInterface progressInterface=context.getProgressInterface();
        if (progressInterface!=null) {
            progressInterface.setStatusMessage("Removing IDE integrations ...");
            progressInterface.setIndeterminateProgress(true);
            progressInterface.setDetailMessage("");
            try {
                // The status message stays up for half a second; an interrupt ends the pause early
                // but does not stop the uninstall.
                Thread.sleep(500);
            } catch (InterruptedException iex) {
                // ignore
            }
        }
        deleteIntegrations(context, Preferences.systemRoot());
        deleteIntegrations(context, Preferences.userRoot());
        if (progressInterface!=null) {
            progressInterface.setPercentCompleted(100);
            progressInterface.setIndeterminateProgress(false);
        }
        return true;
    }

    private void deleteIntegrations(UninstallerContext context, Preferences prefs) {
        try {
            // The canonical path is the string compared with each entry's origin attribute, so
            // origins must have been stored in canonical form to match.
            String installDir=context.getInstallationDirectory().getCanonicalPath();
            if (!prefs.nodeExists(INTEGRATION_FILES_NODENAME)) {
                return;
            }
            final Preferences integrationFilesNode=prefs.node(INTEGRATION_FILES_NODENAME);
            String[] childNames=integrationFilesNode.childrenNames();
            deleteEntries(integrationFilesNode, childNames, installDir);
            // Flushing writes the removed child nodes back to the backing store.
            integrationFilesNode.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteEntries(Preferences destPrefs, String[] childNames, String installDir) throws BackingStoreException {
        ArrayList<File> directories=new ArrayList<File>();
        for (String name : childNames) {
            Preferences node=destPrefs.node(name);
            String nodeName=node.get(ATTRIBUTE_NAME, "");
            String nodeType=node.get(ATTRIBUTE_TYPE, "");
            String nodeOrigin=node.get(ATTRIBUTE_ORIGIN, "");
            // Entries recorded by other installations are left in place, and an entry with no
            // origin falls back to an empty string, which never matches a real path.
            if (nodeOrigin.equals(installDir)) {
                File file=new File(nodeName);
                if (nodeType.equals(TYPE_DIR)) {
                    // File equality is by path, so the same directory listed twice is deleted only
                    // once.
                    if (!directories.contains(file)) {
                        directories.add(file);
                    }
                } else {
                    file.delete();
                }
                node.clear();
                node.removeNode();
            }
        }
        //---- remove all collected directories starting with longest paths
        Collections.sort(directories, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                // A child path is longer than its parent, so /a/b (length 4) sorts
                                // before /a (length 2), as compare(/a, /a/b) gives 2.
                                return o2.getPath().length()-o1.getPath().length();
                            }
                        });
        for (File dir : directories) {
            // File.delete removes only empty directories, so one still holding other files stays.
            dir.delete();
        }
    }
	
}
