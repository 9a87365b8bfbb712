package com.elsatix.ajax.components;

import com.elsatix.ajax.helper.HtmlString;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Tooltips for table cells, one instance per page ({@link FPage#getToolTip2Instance()}). Its
 * anchor is the box in which the browser shows the tooltip of the cell under the mouse.
 */
public class ToolTip2 extends FComponent {

    private boolean wholeWidth;
    private boolean attachToParent;

    ToolTip2(String id) {
        super(id);
        setClazz("ftooltip2");
        addStyle("display", "none");
    }

    /**
     * @param wholeWidth whether the tooltips generated from now on are as wide as their table
     */
    public void setWholeWidth(boolean wholeWidth) {
        this.wholeWidth = wholeWidth;
    }

    /**
     * @param attachToParent whether the tooltips generated from now on are placed below their cell
     * instead of at the mouse
     */
    public void setAttachToParent(boolean attachToParent) {
        this.attachToParent = attachToParent;
    }

    public HtmlString generate(String text, String tooltip, String tableId) {
        return generate(text, tooltip, tableId, 0);
    }

    /**
     * @param tooltip the tooltip's markup; it goes into a script string, where an escaped quote
     * (\') stays as given
     * @param tableId the id of the table that holds the cell
     * @param delay how long the mouse rests on the cell before the tooltip shows, in ms
     * @return a cell that shows the tooltip when the mouse rests on it
     */
    public HtmlString generate(String text, String tooltip, String tableId, int delay) {
        String tip = tooltip.replaceAll("(?<!\\\\)'", "\\\\'").replace("\r", "").replace("\n", "\\n");
        return new HtmlString("<span class=\"ftt2\" onmouseover=\"fTT2Show(this,event,'"
                + StringEscapeUtils.escapeHtml(tip) + "'," + delay + "," + wholeWidth + "," + attachToParent + ",'"
                + tableId + "')\" onmouseout=\"fTT2Hide()\">" + StringEscapeUtils.escapeHtml(text) + "</span>");
    }

    @Override
    public String render() {
        return "";
    }
}
