/*
 * Wraps license pane b for a screen: it sets ejt.autoEvalShow to "true" before building the pane
 * and hides remote checkout. check() validates and saves, starts a background thread, then calls
 * m.b().s().
 */
package com.zendeno.installer;

import com.install4j.api.UiUtil;
import com.zendeno.b.m;
import com.zendeno.frontend.b.h.b;

import javax.swing.JComponent;

public class LicenseInfoPaneWrapper {
    private b pane;

    public LicenseInfoPaneWrapper() {
        System.setProperty("ejt.autoEvalShow", "true");
        pane = new b(UiUtil.getParentWindow()) {
            @Override
            protected boolean isRemoteCheckoutVisible() {
                return false;
            }
        };
    }

    public JComponent getComponent() {
        return pane;
    }

    public boolean check() {
        // The result comes only from validateAndSave; the thread and s(), whose exceptions are
        // ignored, do not change it.
        boolean successful = pane.validateAndSave();
        new Thread(com.ejt.framework.f.a::g).start();
        try {
            m.b().s();
        } catch (Exception ignored) {
        }
        return successful;
    }

    public void update() {
        pane.update();
    }

    public void adjustFocus() {
        pane.adjustFocus();
    }
}
