/*
 * Supplies frontend texts by key from the Frontend resource bundle through one shared instance; a
 * key missing from the bundle comes back unchanged.
 */
package com.zendeno.frontend.b;

import com.ejt.framework.d.a;

/**
 * The frontend's messages.
 */
public class d extends a {
    private static final d instance = new d();

    @Override
    protected String getBundleName() {
        return "com.zendeno.frontend.messages.Frontend";
    }

    public static String a(String key) {
        return instance.getStringInternal(key);
    }
}
