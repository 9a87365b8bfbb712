package com.elsatix.ajax.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The columns and rows of an FTable. A cell is any object: text, an HtmlString, an FComponent or
 * another value shown by its text.
 */
public class FTableModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<String> columns = new ArrayList<>();
    private final List<String> tooltips = new ArrayList<>();
    private final List<Object[]> rows = new ArrayList<>();

    public void addColumn(String name) {
        addColumn(name, null);
    }

    /**
     * @param tooltip the text shown when the mouse rests on the column's head
     */
    public void addColumn(String name, String tooltip) {
        columns.add(name);
        tooltips.add(tooltip);
    }

    public void addRow(Object[] cells) {
        rows.add(cells);
    }

    public int getColumnCount() {
        return columns.size();
    }

    public int getRowCount() {
        return rows.size();
    }

    public String getColumnName(int col) {
        return columns.get(col);
    }

    /**
     * @return the tooltip of the column's head or null
     */
    public String getColumnTooltip(int col) {
        return tooltips.get(col);
    }

    /**
     * @return the cell, null where the row is shorter
     */
    public Object getValueAt(int row, int col) {
        Object[] r = rows.get(row);
        return col < r.length ? r[col] : null;
    }
}
