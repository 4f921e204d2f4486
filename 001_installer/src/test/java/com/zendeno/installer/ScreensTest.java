/*
 * Drives two installer screens through their Swing components. The license test fills the first
 * three text fields found. It checks that next is refused, with the matching error label shown,
 * for an empty key and again for a non-empty one. It then reads back the serialized license file
 * to confirm that the typed name, company and key were kept. The integration test builds an
 * installation with an Idea integration and an IDE folder holding an old vmoptions file. It
 * integrates through the panel, runs the uninstall action, and checks that the IDE folder is
 * restored and that only the foreign preferences node remains.
 */
package com.zendeno.installer;

import com.install4j.runtime.Launcher;
import com.zendeno.b.p;
import com.zendeno.frontend.b.d;
import com.zendeno.frontend.b.g.i;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import static org.junit.Assert.*;

public class ScreensTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Depth-first walk that collects every component of the type, nested containers included, in
     * container order, so tests can pick fields by index.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) found.add(type.cast(component));
            if (component instanceof Container) found.addAll(find((Container)component, type));
        }
        return found;
    }

    private static boolean shows(Container container, String message) {
        return find(container, JLabel.class).stream().anyMatch(label -> label.getText().equals(message));
    }

    @Test
    public void licenseScreenStaysOnMistakesAndKeepsWhatWasTyped() throws Exception {
        LicenseInfoScreen screen = new LicenseInfoScreen();
        JComponent component = screen.createComponent();
        screen.willActivate();
        List<JTextField> fields = find(component, JTextField.class);
        fields.get(0).setText("Ann");
        fields.get(1).setText("ACME");
        fields.get(2).setText("");
        // An empty key fails check 0 before the name is looked at, so the expected label is
        // license.error.0.
        assertFalse(screen.next());
        assertTrue(shows(component, d.a("license.error.0")));
        fields.get(2).setText("KEY-1");
        // Any non-empty key with a name gets result 2, so the screen must still refuse to advance.
        assertFalse(screen.next());
        assertTrue(shows(component, d.a("license.error.2")));
        // The values must be on disk even though validation failed, because p.a is called with
        // store set and keeps the key and name before checking them.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(System.getProperty("user.home"), ".zendeno/license")))) {
            p stored = (p)in.readObject();
            assertArrayEquals(new String[]{"Ann", "ACME", "KEY-1"}, new String[]{stored.a(), stored.b(), stored.d()});
        }
    }

    @Test
    public void integrationIsUndoneByUninstallAction() throws Exception {
        // Without .systemPrefs there, the system root moves to java.home.
        new File(System.getProperty("java.util.prefs.systemRoot"), ".systemPrefs").mkdirs();
        File installation = temp.newFolder("installation");
        File ide = temp.newFolder("ide");
        File integration = new File(installation, "integrations/Idea");
        new File(integration, "plugins/zendeno").mkdirs();
        new File(integration, "bin").mkdirs();
        new File(ide, "bin").mkdirs();
        Files.writeString(new File(integration, "plugins/zendeno/agent.jar").toPath(), "agent");
        Files.writeString(new File(integration, "bin/idea.vmoptions").toPath(), "new");
        File vmOptions = new File(ide, "bin/idea.vmoptions");
        Files.writeString(vmOptions.toPath(), "old");
        Preferences files = Preferences.userRoot().node("/com/zendeno/integrations/files");
        // This node's origin is the temp root, not the installation, so the final assertion
        // expects it to survive the uninstall.
        files.node("other").put("origin", temp.getRoot().getCanonicalPath());
        // Must be set before the panel is built, because i reads zendeno.home in a field
        // initializer.
        System.setProperty("zendeno.home", installation.getPath());

        i panel = new i(null);
        JButton integrate = find(panel, JButton.class).stream().filter(button -> button.getText().equals(d.a("ide.integrate.action"))).findFirst().get();
        assertTrue(panel.a());
        find(panel, JComboBox.class).get(0).setSelectedItem("Idea");
        assertFalse(panel.a());
        // No IDE directory has been typed yet, so the empty path is not a directory, the missing
        // message appears and integrated stays false.
        integrate.doClick();
        assertFalse(panel.b());
        assertTrue(shows(panel, d.a("ide.directory.missing.message")));
        find(panel, JTextField.class).get(0).setText(ide.getPath());
        integrate.doClick();
        assertTrue(panel.b());
        // The copied file replaced the original, which now sits in idea.vmoptions.jpbak.
        assertEquals("new", Files.readString(vmOptions.toPath()));

        assertTrue(Launcher.run(installation.getPath(), "-Lcom.zendeno.installer.messages.Installer", ZendeNoUninstallAction.class.getName()));
        // After the uninstall the added plugins tree and the backup are gone, while the
        // pre-existing bin folder and its original content are back.
        assertArrayEquals(new String[]{"bin"}, ide.list());
        assertArrayEquals(new String[]{"idea.vmoptions"}, new File(ide, "bin").list());
        assertEquals("old", Files.readString(vmOptions.toPath()));
        assertArrayEquals(new String[]{"other"}, files.childrenNames());
    }
}
