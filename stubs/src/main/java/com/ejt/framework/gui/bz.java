// Stand-in for the framework com.ejt.framework's GUI helper bz, which cannot be had here.
package com.ejt.framework.gui;

public class bz {
    /** HTML made plain for a progress line: tags dropped, the common entities decoded. */
    public static String c(String html) {
        return html.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
    }
}
