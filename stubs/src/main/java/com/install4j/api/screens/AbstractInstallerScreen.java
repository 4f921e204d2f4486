// Stand-in for install4j's AbstractInstallerScreen, which cannot be had here.
package com.install4j.api.screens;

import javax.swing.JComponent;

public abstract class AbstractInstallerScreen {
    public String getTitle() {
        return "";
    }

    public String getSubTitle() {
        return "";
    }

    public abstract JComponent createComponent();

    public boolean isFillVertical() {
        return false;
    }

    public boolean isFillHorizontal() {
        return true;
    }

    public void willActivate() {
    }

    public void activated() {
    }

    /** Whether the wizard may move on from this screen. */
    public boolean next() {
        return true;
    }

    public boolean isCreateLazily() {
        return false;
    }
}
