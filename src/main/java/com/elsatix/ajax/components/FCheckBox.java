/*
 * A check box whose state lives on the server. A browser click posts the box's checked state and
 * updates the field before the inherited handling runs onClick. setChecked re-renders the box,
 * while clearValue only resets the field.
 */
package com.elsatix.ajax.components;

import com.elsatix.ajax.FEvent;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A check box with a label; a click sets {@link #checked} and then runs {@link #onClick()}.
 */
public class FCheckBox extends FComponent {

    /** the current state */
    protected boolean checked;

    private final String caption;

    public FCheckBox(String id) {
        this(id, "");
    }

    public FCheckBox(String id, String label) {
        this(id, label, false);
    }

    public FCheckBox(String id, String label, boolean checked) {
        super(id);
        this.caption = label;
        this.checked = checked;
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        // The browser sends this.checked as "true" or "false". Any other text, including null,
        // reads as false.
        if (event.type == FEvent.EventType.MOUSE_LEFT)
            checked = Boolean.parseBoolean(event.getArgument());
        // The base class maps MOUSE_LEFT to onClick, so onClick already sees the new state.
        super.handleClientSideEvent(event);
    }

    /**
     * sets the state and shows it
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        populateView();
    }

    /**
     * @return the state as Boolean
     */
    @Override
    public Object returnValues() {
        return checked;
    }

    @Override
    public void clearValue() {
        // Nothing is re-rendered here, so the browser keeps showing the old state until
        // populateView runs.
        checked = false;
    }

    @Override
    public String render() {
        // The same escaped id is used for the input and for the label's for attribute, so clicking
        // the caption toggles the box.
        String cmp = StringEscapeUtils.escapeHtml(getComponentid());
        // The id in onclick is escaped for JavaScript and then for HTML, because it sits in a
        // script string inside an attribute. The caption is inserted as markup.
        return "<input type=\"checkbox\" id=\"" + cmp + "\"" + (checked ? " checked=\"checked\"" : "")
                + (getInnerClazz().isEmpty() ? "" : " class=\"" + getInnerClazz() + "\"")
                + (getEnabled() ? "" : " disabled=\"disabled\"") + " onclick=\"catchEventId('"
                + StringEscapeUtils.escapeHtml(StringEscapeUtils.escapeJavaScript(getId()))
                + "',1,this.checked)\" />" + (caption == null || caption.isEmpty() ? ""
                        : "<label for=\"" + cmp + "\">" + caption + "</label>");
    }
}
