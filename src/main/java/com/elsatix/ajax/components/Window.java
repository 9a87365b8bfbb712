/*
 * Lays out child components in a fixed number of side-by-side columns, each an HTML div with an
 * optional CSS width. Each component is registered as a child of the container and is also kept in
 * its column's list. render walks those lists to place the components' anchors.
 */
package com.elsatix.ajax.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Columns side by side, each holding components.
 */
public class Window extends FContainer {

    private final String[] widths;
    private final List<List<FComponent>> columns = new ArrayList<>();

    /**
     * @param columns the number of columns
     */
    public Window(String id, int columns) {
        super(id);
        widths = new String[columns];
        for (int i = 0; i < columns; i++)
            this.columns.add(new ArrayList<>());
    }

    /**
     * @param width a css width, e.g. "15%"
     */
    public void setColumnWidth(int column, String width) {
        // column must be below the count given to the constructor; a null width leaves the column
        // without a style.
        widths[column] = width;
    }

    public void addToColumn(int column, FComponent c) {
        // Registering the component as a child lets the container manage it; the column list only
        // decides where its anchor goes.
        add(c);
        columns.get(column).add(c);
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<div class=\"fwindow\">");
        for (int i = 0; i < widths.length; i++) {
            sb.append("<div class=\"fwindowcolumn\"" + (widths[i] == null ? "" : " style=\"width:" + widths[i] + "\"") + ">");
            for (FComponent c : columns.get(i))
                sb.append(c.htmlAnchor());
            sb.append("</div>");
        }
        return sb.append("</div>").toString();
    }
}
