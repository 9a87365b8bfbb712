package com.elsatix.ajax.components;

/**
 * Markup that shows a tooltip of markup while the mouse rests on it.
 */
public class ToolTip extends FComponent {

    private String innerHTML = "";
    private String tooltipHTML = "";

    public ToolTip(String id) {
        super(id);
    }

    public void setInnerHTML(String innerHTML) {
        this.innerHTML = innerHTML;
    }

    public void setTooltipHTML(String tooltipHTML) {
        this.tooltipHTML = tooltipHTML;
    }

    @Override
    public String render() {
        return "<div id=\"" + getComponentid() + "\" class=\"ftooltip\">" + innerHTML + "<div class=\"ftooltiptext\">"
                + tooltipHTML + "</div></div>";
    }
}
