package com.zendeno.b;

import java.io.Serializable;

/**
 * A session and the name of its JRE.
 */
public class u implements Serializable {
    private String jreName = "";

    /** The JRE's name, "" when none. */
    public String aU() {
        return jreName;
    }

    public void n(String jreName) {
        // Null is kept as "", so aU() never returns null.
        this.jreName = jreName == null ? "" : jreName;
    }
}
