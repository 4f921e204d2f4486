/*
 * Singleton message lookup bound to the resource bundle named by BUNDLE_NAME. Each static method
 * forwards the key and arguments to the matching inherited internal method of the one shared
 * instance, so callers never create or hold an instance.
 */
package com.zendeno.installer;

import com.ejt.framework.d.a;

public class InstallerMessages extends a {
    public static final String BUNDLE_NAME = "com.zendeno.installer.messages.Installer";
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final InstallerMessages instance = new InstallerMessages();

    private InstallerMessages() {

    }

    @Override
    protected String getBundleName() {
        return BUNDLE_NAME;
    }

    /**
     * Returns the shared instance typed as its base class, for code that expects that type.
     */
    public static a getInstance() {
        return instance;
    }

    public static String getString(String key, Object... arguments) {
        return instance.getStringInternal(key, arguments);
    }

    public static String getBoldArgumentsHtmlString(String key, Object... arguments) {
        return instance.getBoldArgumentsHtmlStringInternal(key, arguments);
    }

    public static String getBoldArgumentsFormatString(String key, Object... arguments) {
        return instance.getBoldArgumentsFormatStringInternal(key, arguments);
    }

    public static String html(String key, String text) {
        return instance.htmlInternal(key, text);
    }

    public static a.a_2 buildHtml(String key, String text) {
        return instance.buildHtmlInternal(key, text);
    }

    public static String text(String key, String text) {
        return instance.textInternal(key, text);
    }

    public static a.b buildText(String key, String text) {
        return instance.buildTextInternal(key, text);
    }
}
