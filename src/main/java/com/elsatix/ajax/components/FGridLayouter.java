package com.elsatix.ajax.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Places its components in rows and columns: each added component takes the next cell of the
 * current row, {@link #next()} starts a new row. The cells of a column are aligned.
 */
public class FGridLayouter extends FContainer {

    private final List<List<FComponent>> rows = new ArrayList<>();

    public FGridLayouter(String id) {
        super(id);
        rows.add(new ArrayList<>());
    }

    @Override
    public void add(FComponent b) {
        super.add(b);
        rows.get(rows.size() - 1).add(b);
    }

    /**
     * starts a new row
     */
    public void next() {
        rows.add(new ArrayList<>());
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<table class=\"flayout\">");
        for (List<FComponent> row : rows) {
            sb.append("<tr>");
            for (FComponent c : row)
                sb.append("<td>").append(c.htmlAnchor()).append("</td>");
            sb.append("</tr>");
        }
        return sb.append("</table>").toString();
    }
}
