package com.elsatix.ajax.components;

import com.elsatix.ajax.FEvent;

import com.google.common.html.HtmlEscapers;

/**
 * A one-line text input. On a page, its value reaches the server when it changes and, with
 * {@link #enableTypingEvents}, on every keystroke; then {@link #onChange()} runs. It may offer
 * suggestions and mark itself valid or invalid by its validator.
 */
public class FTextInput2 extends FAbstractTextInputWithAutosuggestion {

    /** whether every keystroke sends the value */
    public boolean enableTypingEvents = true;
    /** whether the input is marked valid or invalid after each change */
    public boolean enablevalidation = true;

    private final String caption;
    private int size;
    private Boolean valid;

    public FTextInput2(String id) {
        this(id, "");
    }

    public FTextInput2(String id, String value) {
        this(id, value, null);
    }

    /**
     * @param enablesuggestions whether suggestions are offered
     */
    public FTextInput2(String id, boolean enablesuggestions) {
        this(id, "", enablesuggestions);
    }

    public FTextInput2(String id, String value, boolean enablesuggestions) {
        this(id, value);
        this.enablesuggestions = enablesuggestions;
    }

    /**
     * @param label the text shown before the input
     */
    public FTextInput2(String id, String value, String label) {
        super(id);
        this.value = value == null ? "" : value;
        this.caption = label;
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        String arg = event.getArgument();
        if (event.type == FEvent.EventType.GENERIC && arg != null && arg.startsWith(SUGGEST)) {
            sendSuggestions(arg.substring(SUGGEST.length()));
            return;
        }
        super.handleClientSideEvent(event);
        if (event.type == FEvent.EventType.INPUT_CHANGED && enablevalidation)
            validate();
    }

    /**
     * sets the value and shows it
     */
    public void setInput(String s) {
        setValueWithoutRefresh(s);
        populateView();
    }

    /**
     * empties the value and drops its valid or invalid mark
     */
    @Override
    public void clearValue() {
        super.clearValue();
        valid = null;
    }

    public void setValueWithoutRefresh(String s) {
        this.value = s == null ? "" : s;
    }

    /**
     * @param size the width of the input in characters
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * checks the value with the validator and, with {@link #enablevalidation}, marks the input
     *
     * @return whether the value is valid, null without a validator
     */
    public Boolean validate() {
        if (validator == null)
            return null;
        boolean ok = validator.validate(this);
        if (enablevalidation) {
            valid = ok;
            doCallback("jQuery(getDomElementById('" + getComponentid() + "')).removeClass('valid invalid').addClass('"
                    + mark() + "');");
        }
        return ok;
    }

    private String mark() {
        return valid == null ? "" : valid ? "valid" : "invalid";
    }

    @Override
    public String render() {
        String id = getId();
        String clazz = (getInnerClazz() + " " + mark()).trim();
        StringBuilder sb = new StringBuilder();
        if (caption != null)
            sb.append("<label for=\"").append(getComponentid()).append("\">").append(caption).append("</label> ");
        sb.append("<input type=\"").append(getType() == ElementType.PASSWORD ? "password" : "text")
                .append("\" id=\"").append(getComponentid()).append("\" value=\"")
                .append(HtmlEscapers.htmlEscaper().escape(value)).append('"');
        if (!clazz.isEmpty())
            sb.append(" class=\"").append(clazz).append('"');
        if (size > 0)
            sb.append(" size=\"").append(size).append('"');
        if (!getEnabled())
            sb.append(" disabled=\"disabled\"");
        if (getPage() != null) {
            String send = "fInputChanged(this,'" + id + "')";
            sb.append(" onchange=\"").append(send).append('"');
            if (enableTypingEvents)
                sb.append(" onkeyup=\"").append(send).append('"');
        }
        sb.append(" />");
        queueSuggestionScript();
        return sb.toString();
    }
}
