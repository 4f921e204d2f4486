package com.zendeno.frontend.b.h;

import com.zendeno.b.m;
import com.zendeno.b.p;
import com.zendeno.frontend.b.d;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.Color;
import java.awt.Window;

import net.miginfocom.swing.MigLayout;

/**
 * The license pane: name, company and license key, and a label for what is wrong with them.
 */
public class b extends JPanel {
    private final JTextField nameField = new JTextField();
    private final JTextField companyField = new JTextField();
    private final JTextField keyField = new JTextField();
    private final JLabel errorLabel = new JLabel(" ");

    public b(Window owner) {
        super(new MigLayout("insets 0, wrap 2", "[][grow]"));
        add(new JLabel(d.a("license.name.label")));
        add(nameField, "growx");
        add(new JLabel(d.a("license.company.label")));
        add(companyField, "growx");
        add(new JLabel(d.a("license.key.label")));
        add(keyField, "growx");
        errorLabel.setForeground(Color.RED);
        add(errorLabel, "span 2");
    }

    /** There is no license server here, so no remote checkout control is built. */
    protected boolean isRemoteCheckoutVisible() {
        return true;
    }

    /** Shows the stored license. */
    public void update() {
        p licenseInfo = m.b().n();
        nameField.setText(licenseInfo.a());
        companyField.setText(licenseInfo.b());
        keyField.setText(licenseInfo.d());
    }

    /** Puts the cursor in the first empty field. */
    public void adjustFocus() {
        // The order is name, company, key. When all are filled, focus stays where it is.
        for (JTextField field : new JTextField[]{nameField, companyField, keyField}) {
            if (field.getText().isEmpty()) {
                field.requestFocusInWindow();
                return;
            }
        }
    }

    /** Checks and keeps what was typed; shows what is wrong and returns whether the license is valid. */
    public boolean validateAndSave() {
        p licenseInfo = m.b().n();
        // The company is kept without any check.
        licenseInfo.b(companyField.getText());
        // With store set to true, key and name are kept even when they fail. This changes only the
        // manager's copy in memory, not the file.
        int result = licenseInfo.a(keyField.getText(), nameField.getText(), true);
        // A single space keeps the label's height. Errors use the keys license.error.0 to
        // license.error.2.
        errorLabel.setText(result == -1 ? " " : d.a("license.error." + result));
        return result == -1;
    }
}
