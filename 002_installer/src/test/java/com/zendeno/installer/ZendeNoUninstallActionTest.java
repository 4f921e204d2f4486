/*
 * Checks that the uninstall action removes only what was recorded for its own installation. Four
 * entries go under the integration preferences node: two directories and a file whose origin is
 * this installation's canonical path, and one file with a different origin. After the action, the
 * outer directory tree must be gone, the foreign file must remain, and only its node must be left.
 */
package com.zendeno.installer;

import com.install4j.runtime.Launcher;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.prefs.Preferences;

import static org.junit.Assert.*;

public class ZendeNoUninstallActionTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void removesOnlyThisInstallationsFilesAndNodes() throws Exception {
        // Without .systemPrefs there, the system root moves to java.home.
        new File(System.getProperty("java.util.prefs.systemRoot"), ".systemPrefs").mkdirs();
        File installation = temp.newFolder("installation");
        File outer = temp.newFolder("plugins");
        File inner = new File(outer, "zendeno");
        File added = new File(inner, "agent.jar");
        File other = temp.newFile("other.jar");
        assertTrue(inner.mkdir() && added.createNewFile());
        Preferences files = Preferences.userRoot().node(ZendeNoUninstallAction.INTEGRATION_FILES_NODENAME);
        String origin = installation.getCanonicalPath();
        // The outer directory is recorded before the inner one, and the test expects the whole
        // nested tree removed.
        record(files, "a", "dir", outer, origin);
        record(files, "b", "dir", inner, origin);
        record(files, "c", "file", added, origin);
        // Lives in the same node as the others, but with the temp root as origin, so both the file
        // and the node must be left alone.
        record(files, "d", "file", other, temp.getRoot().getCanonicalPath());

        assertTrue(Launcher.run(installation.getPath(), ZendeNoUninstallAction.class.getName()));

        assertFalse(outer.exists());
        assertTrue(other.exists());
        assertArrayEquals(new String[]{"d"}, files.childrenNames());
    }

    /**
     * Writes a record under a fixed node name, using the action's attribute names for type, path
     * and origin.
     */
    private static void record(Preferences files, String node, String type, File file, String origin) {
        Preferences entry = files.node(node);
        entry.put(ZendeNoUninstallAction.ATTRIBUTE_TYPE, type);
        entry.put(ZendeNoUninstallAction.ATTRIBUTE_NAME, file.getPath());
        entry.put(ZendeNoUninstallAction.ATTRIBUTE_ORIGIN, origin);
    }
}
