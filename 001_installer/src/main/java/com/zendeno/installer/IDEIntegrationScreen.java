/*
 * Installer screen that shows a header text above an IDE integration panel and, when the user
 * leaves the screen, asks for confirmation if the panel's check fails. createComponent builds the
 * panel wrapper, so it must run before next() uses integrationsPanel.
 */
package com.zendeno.installer;

import com.install4j.api.Util;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.util.DisplayTextArea;
import com.zendeno.frontend.b.d;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class IDEIntegrationScreen extends ZendeNoInstallerScreen {
    private IDEIntegrationsPanelWrapper integrationsPanel;

    @Override
    public String getTitle() {
        return d.a("ide.integration.title");
    }

    @Override
    public String getSubTitle() {
        return InstallerMessages.getString("ide.integration.subtitle");
    }

    @Override
    public JComponent createComponent() {
        // One column that grows to the full width, with no outer insets; wrap puts the header and
        // the integration panel on separate rows.
        JPanel panel = new JPanel(new MigLayout("insets 0, wrap", "[grow]", "[][]"));

        integrationsPanel = new IDEIntegrationsPanelWrapper();

        // The appended newline leaves an empty line below the header text.
        DisplayTextArea headerTextArea = createDisplayTextArea(InstallerMessages.getString("ide.integrations.header.label") + "\n");
        panel.add(headerTextArea, "growx");
        panel.add(integrationsPanel.getComponent(), "growx");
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
    public boolean next() {
        boolean ret = true;
        // When the wrapper's check passes, navigation goes on without any dialog.
        if (!integrationsPanel.check()) {
            try {
                int userAnswer = Util.showOptionDialog(InstallerMessages.text("ide.integration.not.performed.message",
                        "You have selected an IDE but not clicked on the \"Integrate\" button.\n" +
                        "\n" +
                        "Do you really want to proceed to the next screen without performing an integration?"),
                        new String[]{InstallerMessages.getString("yes.proceed.action"), InstallerMessages.getString("no.stay.here.message")}, JOptionPane.QUESTION_MESSAGE);
                // Index 0 is the first option, the proceed answer; picking stay, or any other
                // result, keeps the user on this screen.
                ret = userAnswer == 0;
            } catch (UserCanceledException ignored) {
                // Cancelling the dialog also keeps the user here, and the cancel is not passed on.
                ret = false;
            }
        }
        return ret;
    }
}
