/*
 * Base for the installer's screens: each is created lazily, and subclasses get a helper that
 * builds a DisplayTextArea holding a given text.
 */
package com.zendeno.installer;

import com.install4j.api.screens.AbstractInstallerScreen;
import com.install4j.runtime.util.DisplayTextArea;

public abstract class ZendeNoInstallerScreen extends AbstractInstallerScreen {
    @Override
    public boolean isCreateLazily() {
        return true;
    }

    protected DisplayTextArea createDisplayTextArea(String text) {
        DisplayTextArea displayTextArea = new DisplayTextArea();
        displayTextArea.setText(text);
        return displayTextArea;
    }

}
