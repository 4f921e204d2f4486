package com.zendeno.b.d;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The configuration: the configured JREs and the default one.
 */
public class d implements Serializable {
    private final List<h> jres = new ArrayList<>();
    private boolean installerJREs;
    private String defaultJREPath;

    /**
     * This returns the live list, not a copy, so callers add and clear entries through it.
     */
    public List<h> j() {
        return jres;
    }

    /** Whether the JREs were set up by the installer. */
    public boolean l() {
        return installerJREs;
    }

    public void b(boolean installerJREs) {
        this.installerJREs = installerJREs;
    }

    public void g(String defaultJREPath) {
        this.defaultJREPath = defaultJREPath;
    }

    /** The configured JRE of that name, or null. */
    public h f(String name) {
        for (h jre : jres) {
            // Names are canonical paths, so a symlinked home matches its target. The first match
            // wins.
            if (jre.b().equals(name)) return jre;
        }
        return null;
    }
}
