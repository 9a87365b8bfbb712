package com.elsatix.ajax.components;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A title that shows and hides a content below it on click; the content starts hidden. With
 * {@link #setAnimate(boolean)} the content slides open and closed.
 */
public class FDropdownContainer extends FContainer {

    private final String title;
    private boolean open;
    private boolean animate;

    /**
     * @param title the text of the title
     * @param content the component shown and hidden
     */
    public FDropdownContainer(String id, String title, FComponent content) {
        super(id, "fdropdown");
        this.title = title;
        add(content);
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    @Override
    public String render() {
        return "<div id=\"" + getId() + "-title\" class=\"fdropdowntitle" + (open ? " open" : "") + "\" onclick=\"catchEventId('"
                + getId() + "',1,'')\">" + StringEscapeUtils.escapeHtml(title) + "</div><div id=\"" + getId()
                + "-body\" class=\"fdropdownbody\"" + (open ? "" : " style=\"display:none\"") + ">" + super.render() + "</div>";
    }

    /**
     * opens or closes the content
     */
    @Override
    public void onClick() {
        open = !open;
        String el = "jQuery(getDomElementById('" + getId() + "-body'))";
        doCallback(animate ? el + "." + (open ? "slideDown" : "slideUp") + "('slow');" : "fShow('" + getId() + "-body', " + open + ");");
        doCallback("jQuery(getDomElementById('" + getId() + "-title')).toggleClass('open', " + open + ");");
    }
}
