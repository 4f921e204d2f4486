/*
 * Wraps panel i, built with the installer's parent window, so a screen can embed it as a
 * JComponent and query it.
 */
package com.zendeno.installer;

import com.install4j.api.UiUtil;
import com.zendeno.frontend.b.g.i;

import javax.swing.JComponent;

public class IDEIntegrationsPanelWrapper {
    private i panel;

    public IDEIntegrationsPanelWrapper() {
        panel = new i(UiUtil.getParentWindow());
    }

    public JComponent getComponent() {
        return panel;
    }

    /**
     * True when either a() or b() is true.
     */
    public boolean check() {
        return panel.a() || panel.b();
    }
}
