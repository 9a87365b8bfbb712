/*
 * Renders its children as the cells of one table row, in getComponents order.
 */
package com.elsatix.ajax.components;

/**
 * Places its components side by side on one line.
 */
public class FHorizontalLayouter extends FContainer {

    public FHorizontalLayouter(String id) {
        super(id);
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<table class=\"flayout\"><tr>");
        // One td per child, so n children give n columns.
        for (FComponent c : getComponents())
            sb.append("<td>").append(c.htmlAnchor()).append("</td>");
        return sb.append("</tr></table>").toString();
    }
}
