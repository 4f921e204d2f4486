/*
 * Uninstall action that undoes the IDE integrations recorded under the preferences node
 * /com/zendeno/integrations/files. It scans the system preferences in the elevated process and the
 * user preferences in the unelevated one, takes only child nodes whose origin equals the canonical
 * installation directory, and removes those nodes. It then restores recorded backups, deletes
 * added files, and deletes directories deepest first, all in one helper action run with
 * ExecutionContext.MAXIMUM. Errors are logged or printed, and uninstall always returns true.
 */
package com.zendeno.installer;

import com.exe4j.runtime.util.FileUtil;
import com.install4j.api.actions.AbstractUninstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.RemoteCallable;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.comm.ExecutionContext;
import com.install4j.runtime.installer.helper.comm.HelperCommunication;
import com.install4j.runtime.installer.helper.comm.actions.RunAction;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class ZendeNoUninstallAction extends AbstractUninstallAction {
    /**
     * Each child of this node describes one path through the keys name, type and origin, where
     * type is dir, file or backup.
     */
    private static final String PREFERENCES_NODE = "/com/zendeno/integrations/files";
    /**
     * A backup lies next to the original path with this suffix appended; for example, settings.xml
     * is backed up as settings.xml.jpbak.
     */
    private static final String BACKUP_SUFFIX = ".jpbak";
    private static final String TYPE_KEY = "type";
    private static final String NAME_KEY = "name";
    private static final String ORIGIN_KEY = "origin";
    private static final String DIR_TYPE = "dir";
    private static final String FILE_TYPE = "file";
    private static final String BACKUP_TYPE = "backup";

    @Override
    public boolean uninstall(UninstallerContext context) throws UserCanceledException {
        ProgressInterface progressInterface = context.getProgressInterface();
        if (progressInterface != null) {
            progressInterface.setStatusMessage(context.getMessage("removing.ide.integrations.label"));
            progressInterface.setIndeterminateProgress(true);
            progressInterface.setDetailMessage("");
            try {
                Thread.sleep(500);
            } catch (InterruptedException ignored) {
            }
        }

        try {
            // The canonical path must match the origin stored in each node exactly; if resolving
            // it throws IOException, cleanup is skipped and the error is only logged.
            removeIntegrations(context, context.getInstallationDirectory().getCanonicalPath());
        } catch (IOException e) {
            Logger.getInstance().log(e);
        }

        if (progressInterface != null) {
            progressInterface.setPercentCompleted(100);
            progressInterface.setIndeterminateProgress(false);
        }
        return true;
    }

    private static void removeIntegrations(UninstallerContext context, final String installDir) {
        // System preferences are cleaned in the elevated process and user preferences in the
        // unelevated one, so the user root read is the one of the unelevated process.
        context.runElevated(new RemoteCallable() {
            @Override
            public Serializable execute() {
                cleanPreferences(installDir, Preferences.systemRoot());
                return null;
            }
        }, false);
        context.runUnelevated(new RemoteCallable() {
            @Override
            public Serializable execute() {
                cleanPreferences(installDir, Preferences.userRoot());
                return null;
            }
        });
    }

    private static void cleanPreferences(String origin, Preferences root) {
        try {
            // If the node is missing, nothing was recorded for this root, and the method returns
            // without creating the node.
            if (!root.nodeExists(PREFERENCES_NODE)) return;
            Preferences files = root.node(PREFERENCES_NODE);
            String[] childNames = files.childrenNames();
            cleanNodes(files, childNames, origin);
            // Flush persists the node removals made in cleanNodes; any exception on the way is
            // printed and stops work on this root only.
            files.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void cleanNodes(Preferences files, String[] childNames, String origin) throws BackingStoreException {
        final ArrayList<File> dirs = new ArrayList<>();
        final List<File> addedFiles = new ArrayList<>();
        final List<File> backups = new ArrayList<>();
        for (String childName : childNames) {
            Preferences node = files.node(childName);

            String fileName = node.get(NAME_KEY, "");
            String type = node.get(TYPE_KEY, "");
            String fileOrigin = node.get(ORIGIN_KEY, "");

            // Nodes from other installations are left alone; matching nodes are removed even when
            // their type is unknown, in which case no file is touched.
            if (fileOrigin.equals(origin)) {
                File file = new File(fileName);
                switch (type) {
                    case DIR_TYPE:
                        // Directories are deduplicated so each is deleted once; files and backups
                        // are not deduplicated.
                        if (!dirs.contains(file)) dirs.add(file);
                        break;
                    case FILE_TYPE:
                        addedFiles.add(file);
                        break;
                    case BACKUP_TYPE:
                        backups.add(file);
                        break;
                }
                node.clear();
                node.removeNode();
            }
        }

        // File work starts only after every matching node has been removed.
        HelperCommunication.getInstance().executeAction(ExecutionContext.MAXIMUM, new RunAction() {
            @Override
            protected void run(Context context) throws Exception {
                for (File backup : backups) {
                    File backupFile = new File(backup.getAbsolutePath() + BACKUP_SUFFIX);
                    // A restore runs only when both the current file and its backup exist: the
                    // current file is deleted, then the backup is renamed into place, with
                    // copy-then-delete as the fallback when renaming fails. If the first delete
                    // fails, both files stay as they are.
                    if (backup.exists() && backupFile.exists()) {
                        if (backup.delete()) {
                            if (!backupFile.renameTo(backup)) {
                                try {
                                    FileUtil.copyFile(backupFile, backup);
                                    backupFile.delete();
                                } catch (IOException e) {
                                    Logger.getInstance().error(null, "Could not copy backup file");
                                    Logger.getInstance().log(e);
                                }
                            }
                        }
                    }
                }
                // Added files are deleted after the restores; failed deletes are ignored.
                for (File file : addedFiles) {
                    file.delete();
                }
                // Longest paths come first, so nested directories go before their parents, because
                // File.delete removes only empty directories. Example: /x/y/z is deleted before
                // /x/y.
                dirs.sort((o1, o2) -> {
                    return o2.getPath().length() - o1.getPath().length();
                });
                for (File dir : dirs) {
                    dir.delete();
                }
            }
        });
    }
}
