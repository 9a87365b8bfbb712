package com.elsatix.ajax.helper;

/**
 * Markup that is shown as given, e.g. in a table cell.
 */
public class HtmlString {

    private final String html;

    public HtmlString(String html) {
        this.html = html;
    }

    @Override
    public String toString() {
        return html;
    }
}
