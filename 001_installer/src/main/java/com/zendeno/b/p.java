package com.zendeno.b;

import java.io.Serializable;

/**
 * License info: name, company and key.
 */
public class p implements Serializable {
    private String name = "";
    private String company = "";
    private String key = "";

    public void a(String name) {
        this.name = name;
    }

    public void b(String company) {
        this.company = company;
    }

    public void d(String key) {
        this.key = key;
    }

    public String a() {
        return name;
    }

    public String b() {
        return company;
    }

    public String d() {
        return key;
    }

    /**
     * Checks the key and name (the stored ones where null) and keeps them when store is set.
     * Returns -1 when valid, else the failed check: 0 no key, 1 no name, 2 key not valid.
     */
    public int a(String key, String name, boolean store) {
        if (key == null) key = this.key;
        if (name == null) name = this.name;
        // Storing comes before the checks, so what was typed is kept even when it fails.
        if (store) {
            this.key = key;
            this.name = name;
        }
        // The key is checked first, so with both blank the result is 0. Blank means empty after
        // trimming.
        if (key.trim().isEmpty()) return 0;
        if (name.trim().isEmpty()) return 1;
        // The key material that verifies keys is not part of this code: no key passes.
        return 2;
    }
}
