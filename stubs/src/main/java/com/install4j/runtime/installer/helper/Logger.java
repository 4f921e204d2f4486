// Stand-in for install4j's Logger, which cannot be had here: it writes to stderr.
package com.install4j.runtime.installer.helper;

public class Logger {
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void log(Throwable throwable) {
        throwable.printStackTrace();
    }

    public void error(Object source, String message) {
        System.err.println(message);
    }
}
