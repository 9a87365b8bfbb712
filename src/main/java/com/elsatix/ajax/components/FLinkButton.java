package com.elsatix.ajax.components;

/**
 * A link whose click runs {@link #onClick()}. Its text is the value.
 */
public class FLinkButton extends FComponent {

    public FLinkButton(String id, String text) {
        super(id);
        this.value = text;
    }

    @Override
    public String render() {
        return "<a href=\"#\" id=\"" + getComponentid() + "\" onclick=\"catchEventId('" + getId()
                + "',1,'');return false;\">" + value + "</a>";
    }
}
