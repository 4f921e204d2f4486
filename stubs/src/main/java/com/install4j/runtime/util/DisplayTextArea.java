// Stand-in for install4j's DisplayTextArea, which cannot be had here.
package com.install4j.runtime.util;

import javax.swing.JTextArea;

/** Read-only, wrapped, transparent text. */
public class DisplayTextArea extends JTextArea {
    public DisplayTextArea() {
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
    }
}
