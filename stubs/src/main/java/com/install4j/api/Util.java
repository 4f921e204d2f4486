// Stand-in for install4j's Util, which cannot be had here.
package com.install4j.api;

import com.install4j.api.context.UserCanceledException;

import javax.swing.JOptionPane;

public class Util {
    /**
     * Shows the options over the wizard window and returns the index chosen; type is JOptionPane's
     * message type. Closing the dialog throws UserCanceledException.
     */
    public static int showOptionDialog(String message, String[] options, int type) throws UserCanceledException {
        int answer = JOptionPane.showOptionDialog(UiUtil.getParentWindow(), message, null,
                JOptionPane.DEFAULT_OPTION, type, null, options, options[0]);
        if (answer == JOptionPane.CLOSED_OPTION) throw new UserCanceledException();
        return answer;
    }

    public static boolean isHpux() {
        return System.getProperty("os.name").toLowerCase().startsWith("hp-ux");
    }
}
