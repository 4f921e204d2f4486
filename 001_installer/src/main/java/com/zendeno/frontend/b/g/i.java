/*
 * Lets the user pick an integration folder from the installation home and give an IDE directory,
 * then mirrors that folder's tree into the IDE directory. Each created directory, new file and
 * moved-aside original is recorded as a child of one user-preferences node. Each record holds its
 * type, absolute path and the home's canonical path as origin. The node is flushed after the copy.
 * The combo box starts with an empty entry, so index 0 means no choice. The integrated flag turns
 * true only once the copy and the flush both succeed.
 */
package com.zendeno.frontend.b.g;

import com.zendeno.frontend.b.d;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.UUID;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import net.miginfocom.swing.MigLayout;

/**
 * The IDE integrations panel: copies the files of {@code <home>/integrations/<IDE>/} into the IDE's
 * directory and records each change in user preferences, so that the uninstaller can undo it.
 */
public class i extends JPanel {
    private static final String PREFERENCES_NODE = "/com/zendeno/integrations/files";
    /**
     * Appended to a replaced file's path to name its saved original; an existing backup is never
     * overwritten, so the first original survives repeated integrations.
     */
    private static final String BACKUP_SUFFIX = ".jpbak";

    private final File home = new File(System.getProperty("zendeno.home"));
    private final JComboBox<String> ideBox = new JComboBox<>(new String[]{""});
    private final JTextField directoryField = new JTextField();
    private final JLabel messageLabel = new JLabel(" ");
    private boolean integrated;

    public i(Window owner) {
        super(new MigLayout("insets 0, wrap 2", "[][grow]"));
        // Only subdirectories of integrations become choices; a missing folder makes list return
        // null and leaves just the empty entry.
        String[] ides = new File(home, "integrations").list((dir, name) -> new File(dir, name).isDirectory());
        if (ides != null) {
            Arrays.sort(ides);
            for (String ide : ides) {
                ideBox.addItem(ide);
            }
        }
        JButton integrateButton = new JButton(d.a("ide.integrate.action"));
        integrateButton.addActionListener(event -> integrate());
        add(new JLabel(d.a("ide.label")));
        add(ideBox, "growx");
        add(new JLabel(d.a("ide.directory.label")));
        add(directoryField, "growx");
        add(integrateButton, "skip");
        add(messageLabel, "span 2");
    }

    /** No IDE chosen. */
    public boolean a() {
        // Index 0 is the empty placeholder and -1 means nothing is selected, so both count as no
        // IDE.
        return ideBox.getSelectedIndex() <= 0;
    }

    /** An integration was done. */
    public boolean b() {
        return integrated;
    }

    private void integrate() {
        File ideDirectory = new File(directoryField.getText().trim());
        if (a()) {
            messageLabel.setText(d.a("ide.none.message"));
        } else if (!ideDirectory.isDirectory()) {
            messageLabel.setText(d.a("ide.directory.missing.message"));
        } else {
            try {
                Preferences files = Preferences.userRoot().node(PREFERENCES_NODE);
                // The canonical home path is stored as origin so that records from different
                // installations can be told apart.
                copy(new File(home, "integrations/" + ideBox.getSelectedItem()), ideDirectory, files, home.getCanonicalPath());
                // Flushing writes the recorded nodes to the backing store before success is
                // reported; a failure lands in the catch and leaves integrated false.
                files.flush();
                integrated = true;
                messageLabel.setText(d.a("ide.integrated.message"));
            } catch (IOException | BackingStoreException e) {
                messageLabel.setText(e.toString());
            }
        }
    }

    /** Copies the files to the same relative paths, recording created directories, new files and backups. */
    private static void copy(File from, File to, Preferences files, String origin) throws IOException {
        // A directory is created before recursing into it so its files have a parent; a directory
        // that already existed is not recorded, so only directories this copy made are tracked.
        for (File source : from.listFiles()) {
            File target = new File(to, source.getName());
            if (source.isDirectory()) {
                if (!target.isDirectory()) {
                    Files.createDirectory(target.toPath());
                    record(files, "dir", target, origin);
                }
                copy(source, target, files, origin);
                continue;
            }
            // Example: if bin/idea.vmoptions exists and has no .jpbak beside it, the original
            // moves to idea.vmoptions.jpbak, a backup record is made and then the new file is
            // copied in. If the backup already exists, nothing is recorded and the target is
            // simply overwritten.
            File backup = new File(target.getPath() + BACKUP_SUFFIX);
            if (!target.exists()) {
                record(files, "file", target, origin);
            } else if (!backup.exists()) {
                // A replaced file is only recorded as a backup: the uninstaller restores it.
                Files.move(target.toPath(), backup.toPath());
                record(files, "backup", target, origin);
            }
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void record(Preferences files, String type, File file, String origin) {
        // A random UUID names each record, so records from repeated integrations never collide on
        // a node name.
        Preferences entry = files.node(UUID.randomUUID().toString());
        entry.put("type", type);
        entry.put("name", file.getAbsolutePath());
        entry.put("origin", origin);
    }
}
