package com.elsatix.ajax.components;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A button; a click runs {@link #beforeClickJs} in the browser and then {@link #onClick()} on the
 * server. Its caption is the value, as markup (entities such as &amp;gt; are shown as the character).
 */
public class FButton extends FComponent {

    /** the css class of the button */
    public String bclass = "";
    /** script run in the browser before the click is sent */
    public String beforeClickJs = "";

    public FButton(String id) {
        this(id, "");
    }

    public FButton(String id, String caption) {
        super(id);
        this.value = caption;
    }

    @Override
    public String render() {
        return "<input type=\"button\" id=\"" + getComponentid() + "\" value=\"" + value.replace("\"", "&quot;")
                + "\"" + (bclass.isEmpty() ? "" : " class=\"" + bclass + "\"") + (getEnabled() ? "" : " disabled=\"disabled\"")
                + " onclick=\"" + StringEscapeUtils.escapeHtml(beforeClickJs == null ? "" : beforeClickJs)
                + ";catchEventId('" + getId() + "',1,'')\" />";
    }
}
