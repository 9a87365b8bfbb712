package com.elsatix.ajax.components;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Shows a message as an error box; nothing while the message is empty.
 */
public class FErrorMessage extends FComponent {

    public FErrorMessage(String id) {
        super(id);
    }

    /**
     * sets the message and shows it
     */
    public void setMessage(String message) {
        value = message == null ? "" : message;
        populateView();
    }

    @Override
    public String render() {
        if (value.isEmpty())
            return "";
        return "<div id=\"" + getComponentid() + "\" class=\"ferrormessage\">" + StringEscapeUtils.escapeHtml(value) + "</div>";
    }
}
