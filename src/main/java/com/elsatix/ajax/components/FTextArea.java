package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;

import com.google.common.html.HtmlEscapers;

/**
 * A text area of several lines; typed text reaches the server when it changes.
 */
public class FTextArea extends FComponent {

    /** the number of visible lines */
    public int rows = 3;

    private boolean autoscroll;

    public FTextArea(String id) {
        this(id, "");
    }

    public FTextArea(String id, String text) {
        super(id);
        this.value = text == null ? "" : text;
    }

    public String getText() {
        return value;
    }

    /**
     * sets the text and shows it
     */
    @Override
    public void setValue(String value) {
        super.setValue(value);
        populateView();
    }

    /**
     * @param autoscroll whether the area is kept scrolled to the end of its text
     */
    public void setAutoscroll(boolean autoscroll) {
        this.autoscroll = autoscroll;
    }

    @Override
    public String render() {
        if (autoscroll)
            addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND, "var e=getDomElementById('"
                    + getComponentid() + "');if(e)e.scrollTop=e.scrollHeight;"));
        return "<textarea id=\"" + getComponentid() + "\" rows=\"" + rows + "\""
                + (getInnerClazz().isEmpty() ? "" : " class=\"" + getInnerClazz() + "\"")
                + (getEnabled() ? "" : " disabled=\"disabled\"") + " onchange=\"fInputChanged(this,'" + getId()
                + "')\">\n" + HtmlEscapers.htmlEscaper().escape(value) + "</textarea>";
    }
}
