package com.elsatix.ajax.components;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A window of an {@link FDesktop}: a title bar above a text shown as markup.
 */
public class FDesktopWindow extends FComponent {

    private final String title;

    public FDesktopWindow(String id, String title, String text) {
        super(id);
        this.title = title;
        this.value = text;
        setClazz("fdesktopwindow");
    }

    @Override
    public String render() {
        return "<div class=\"fdesktopwindowtitle\">" + StringEscapeUtils.escapeHtml(title) + "</div><div id=\"" + getComponentid()
                + "\" class=\"fdesktopwindowbody\">" + value + "</div>";
    }
}
