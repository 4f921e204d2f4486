// Stand-in for the framework com.ejt.framework's message source, which cannot be had here.
package com.ejt.framework.d;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

/** Messages from the resource bundle that the subclass names. */
public abstract class a {
    protected abstract String getBundleName();

    /** The bundle's text for the key, with the arguments put in by MessageFormat; the key when missing. */
    protected String getStringInternal(String key, Object... arguments) {
        return MessageFormat.format(textInternal(key, key), arguments);
    }

    protected String getBoldArgumentsHtmlStringInternal(String key, Object... arguments) {
        return "<html>" + getBoldArgumentsFormatStringInternal(key, arguments) + "</html>";
    }

    protected String getBoldArgumentsFormatStringInternal(String key, Object... arguments) {
        return getStringInternal(key, Arrays.stream(arguments).map(argument -> "<b>" + argument + "</b>").toArray());
    }

    /** The bundle's text for the key, else the given text. */
    protected String textInternal(String key, String text) {
        ResourceBundle bundle = ResourceBundle.getBundle(getBundleName(), Locale.getDefault(), getClass().getClassLoader());
        return bundle.containsKey(key) ? bundle.getString(key) : text;
    }

    protected String htmlInternal(String key, String text) {
        return "<html>" + textInternal(key, text).replace("\n", "<br>") + "</html>";
    }

    protected b buildTextInternal(String key, String text) {
        return new b(textInternal(key, text));
    }

    protected a_2 buildHtmlInternal(String key, String text) {
        return new a_2(htmlInternal(key, text));
    }

    /** A text kept for later use. */
    public static class b {
        private final String text;

        b(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /** An HTML text kept for later use. */
    public static class a_2 extends b {
        a_2(String text) {
            super(text);
        }
    }
}
