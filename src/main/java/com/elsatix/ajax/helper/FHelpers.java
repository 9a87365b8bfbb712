package com.elsatix.ajax.helper;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Markup helpers.
 */
public class FHelpers {

    /**
     * @return the text escaped for HTML
     */
    public static String HTMLify(String text) {
        return text == null ? "" : StringEscapeUtils.escapeHtml(text);
    }
}
