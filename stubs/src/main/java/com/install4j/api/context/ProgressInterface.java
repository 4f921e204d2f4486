// Stand-in for install4j's ProgressInterface, which cannot be had here: it prints to stdout.
package com.install4j.api.context;

public class ProgressInterface {
    public void setStatusMessage(String message) {
        System.out.println(message);
    }

    public void setDetailMessage(String message) {
        if (!message.isEmpty()) System.out.println("  " + message);
    }

    /** No progress bar is shown here. */
    public void setIndeterminateProgress(boolean indeterminate) {
    }

    /**
     * The percent is ignored here; install4j shows it on its progress bar.
     */
    public void setPercentCompleted(int percent) {
    }
}
