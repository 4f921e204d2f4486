/*
 * License entry screen: createComponent builds the pane wrapper, willActivate refreshes it,
 * activated moves focus into it, and next() lets the user leave only when the wrapper's check
 * succeeds. createComponent must run before the other hooks, since each of them uses licensePane.
 */
package com.zendeno.installer;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class LicenseInfoScreen extends ZendeNoInstallerScreen {
    private LicenseInfoPaneWrapper licensePane;

    @Override
    public String getTitle() {
        return InstallerMessages.getString("license.information.title");
    }

    @Override
    public String getSubTitle() {
        return InstallerMessages.getString("license.information.subtitle");
    }

    @Override
    public JComponent createComponent() {
        licensePane = new LicenseInfoPaneWrapper();
        // One growing column with a single row for the pane and no outer insets.
        JPanel panel = new JPanel(new MigLayout("insets 0, wrap", "[grow]", "[]"));
        panel.add(licensePane.getComponent(), "growx");
        return panel;
    }

    @Override
    public boolean isFillVertical() {
        return false;
    }

    @Override
    public boolean isFillHorizontal() {
        return true;
    }

    @Override
    public void willActivate() {
        licensePane.update();
    }

    @Override
    public void activated() {
        licensePane.adjustFocus();
    }

    @Override
    public boolean next() {
        return licensePane.check();
    }
}
