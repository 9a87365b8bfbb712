package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;

/**
 * A text, shown as markup; a clickable label reports clicks to {@link #onClick()}. A label can
 * poll the server, which calls {@link #onPoll(String)} at each turn.
 */
public class FLabel extends FComponent {

    /**
     * The element that holds the label.
     */
    public enum ElementType {
        DIV, SPAN
    }

    private final boolean clickable;
    private ElementType element = ElementType.DIV;
    private long pollingRateInMs = 1000;
    private boolean polling;

    public FLabel(String id) {
        this(id, "");
    }

    public FLabel(String id, String text) {
        this(id, text, "");
    }

    /**
     * @param clazz the css class of the label
     */
    public FLabel(String id, String text, String clazz) {
        this(id, text, clazz, false);
    }

    /**
     * @param clickable whether clicks reach {@link #onClick()}
     */
    public FLabel(String id, String text, String clazz, boolean clickable) {
        super(id);
        this.value = text;
        this.clickable = clickable;
        setClazz(clazz);
    }

    public void setText(String text) {
        this.value = text;
    }

    /**
     * sets the text and shows it
     */
    public void setTextAndRefresh(String text) {
        setText(text);
        populateView();
    }

    public void setElement(ElementType element) {
        this.element = element;
    }

    @Override
    protected String getAnchorTag() {
        return element == ElementType.SPAN ? "span" : "div";
    }

    @Override
    public String render() {
        String tag = getAnchorTag();
        StringBuilder sb = new StringBuilder("<" + tag + " id=\"" + getComponentid() + "\"");
        if (!getInnerClazz().isEmpty())
            sb.append(" class=\"" + getInnerClazz() + "\"");
        if (clickable && getEnabled())
            sb.append(" style=\"cursor:pointer\" onclick=\"catchEventId('" + getId() + "',1,'')\"");
        sb.append(">").append(value == null ? "" : value).append("</" + tag + ">");
        if (polling)
            addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND, pollingScript()));
        return sb.toString();
    }

    private String pollingScript() {
        return "fStartPolling('" + getId() + "', " + pollingRateInMs + ");";
    }

    /**
     * polls the server every ms milliseconds until {@link #stopPolling()}
     */
    public void startPolling(long ms) {
        pollingRateInMs = ms;
        polling = true;
        doCallback(pollingScript());
    }

    public void stopPolling() {
        polling = false;
        doCallback("fStopPolling('" + getId() + "');");
    }

    public void setPollingRateInMs(int ms) {
        this.pollingRateInMs = ms;
    }
}
