package com.zendeno.frontend.b.g.a;

/**
 * Places to search for JREs; missing folders are skipped.
 */
public enum g {
    /**
     * All places are searched on every platform, and those absent are skipped.
     */
    a("/usr/lib/jvm", "/usr/java", "/Library/Java/JavaVirtualMachines", "C:\\Program Files\\Java");

    final String[] directories;

    g(String... directories) {
        this.directories = directories;
    }
}
