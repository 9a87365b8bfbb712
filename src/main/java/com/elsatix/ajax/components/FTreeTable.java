package com.elsatix.ajax.components;

import com.elsatix.ajax.XMLBuilder;
import com.elsatix.ajax.helper.FHelpers;
import com.elsatix.ajax.models.ExtendedTreeModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A tree whose rows are table rows, under column heads from its {@link FTreeTableInfo}. A click on
 * a head sorts the children of every open node by that column, a second click reverses the order.
 * A renderer gives a whole row element; without one, a row has a cell per printValues() item.
 */
public class FTreeTable extends FTree {

    private FTreeTableInfo<Object> info;
    private int sortColumn = -1;
    private boolean sortAsc = true;
    private boolean alternatingHighlighting;
    private boolean highlightSelectedRow;
    private boolean indentColumns;
    private Row selected;

    public FTreeTable(String id, ExtendedTreeModel model) {
        super(id, model);
    }

    @SuppressWarnings("unchecked")
    public void setFTreeTableInfo(FTreeTableInfo<?> info) {
        this.info = (FTreeTableInfo<Object>) info;
    }

    /**
     * sets the column that orders the children until a head is clicked
     */
    public void setStdSortCollumn(int column) {
        this.sortColumn = column;
    }

    public void setStdSortAsc(boolean asc) {
        this.sortAsc = asc;
    }

    /**
     * sets whether every second row is striped
     */
    public void setAlternatingHighlighting(boolean alternatingHighlighting) {
        this.alternatingHighlighting = alternatingHighlighting;
    }

    /**
     * sets whether a clicked row stays marked
     */
    public void setHighlightSelectedRow(boolean highlightSelectedRow) {
        this.highlightSelectedRow = highlightSelectedRow;
    }

    /**
     * sets whether all cells of a row are indented by its depth, not only the first
     */
    public void setIndentColumns(boolean indentColumns) {
        this.indentColumns = indentColumns;
    }

    public void setShowRoot(boolean showRoot) {
        this.showRoot = showRoot;
    }

    /**
     * unmarks the marked row if it is node's row or below it
     */
    public void removeHighlightingFromChildren(Object node) {
        for (Row r = selected; r != null; r = r.parentRow)
            if (r.node.equals(node)) {
                selected = null;
                return;
            }
    }

    @Override
    void onAction(String action, String arg) {
        if ("sort".equals(action) && info != null) {
            int col = Integer.parseInt(arg);
            sortAsc = col != sortColumn || !sortAsc;
            sortColumn = col;
            for (Row r : rows())
                if (r.children != null)
                    sort(r);
            populateView();
        } else if ("select".equals(action)) {
            Row r = row(arg);
            if (r != null && highlightSelectedRow) {
                selected = r;
                doCallback("jQuery(getDomElementById('" + getId() + "')).find('tr.ftreeselected').removeClass('ftreeselected');"
                        + "jQuery(getDomElementById('" + r.getId() + "')).addClass('ftreeselected');");
            }
        } else {
            super.onAction(action, arg);
        }
    }

    @Override
    Comparator<Object> comparator() {
        if (info == null || sortColumn < 0 || sortColumn >= info.getColumnCount())
            return null;
        final int col = sortColumn;
        final boolean asc = sortAsc;
        return (a, b) -> asc ? info.compareTo(col, a, b) : info.compareTo(col, b, a);
    }

    @Override
    String wrapRows(String rows) {
        StringBuilder sb = new StringBuilder("<table class=\"ftreetable\">");
        if (info != null) {
            sb.append("<thead><tr>");
            for (int i = 0; i < info.getColumnCount(); i++)
                sb.append("<th style=\"width:").append(info.getColumnWidth(i)).append("%\" onclick=\"catchEventId('")
                        .append(getId()).append("',0,'sort:").append(i).append("')\">")
                        .append(FHelpers.HTMLify(info.getColumnLabel(i)))
                        .append(i == sortColumn ? (sortAsc ? " &#9650;" : " &#9660;") : "").append("</th>");
            sb.append("</tr></thead>");
        }
        return sb.append("<tbody>").append(rows).append("</tbody></table>").toString();
    }

    @Override
    XMLBuilder.Element rowAnchor(Row r, int index) {
        List<XMLBuilder.Attribute> attrs = new ArrayList<>();
        attrs.add(new XMLBuilder.Attribute("id", r.getId()));
        attrs.add(new XMLBuilder.Attribute("class", "ftreerow" + (alternatingHighlighting && index % 2 == 1 ? " ftreeodd" : "")
                + (highlightSelectedRow && r == selected ? " ftreeselected" : "")));
        if (highlightSelectedRow)
            attrs.add(new XMLBuilder.Attribute("onclick", "catchEventId('" + getId() + "',0,'select:" + r.getCutOffId() + "')"));
        return new XMLBuilder.Element("tr", attrs.toArray(new XMLBuilder.Attribute[0]));
    }

    /**
     * @return the cells of a row; the first holds the toggle, the first or all are indented
     */
    @Override
    String renderRow(Row r) {
        boolean leaf = getModel().isLeaf(r.node);
        String cells;
        if (getTreeRenderer() != null) {
            XMLBuilder.Element tr = getTreeRenderer().renderTreeCellAsElement(r.node, leaf, r == selected,
                    r.children != null, false);
            String s = tr == null ? "" : tr.toString();
            cells = s.isEmpty() ? "" : s.substring(s.indexOf('>') + 1, s.lastIndexOf('<'));
        } else {
            StringBuilder sb = new StringBuilder();
            for (Object v : values(r))
                sb.append("<td>").append(cell(r, v)).append("</td>");
            cells = sb.toString();
        }
        String pad = "<td style=\"padding-left:" + indent(r) + "px\"";
        int first = cells.indexOf("<td");
        if (first < 0)
            return pad + ">" + toggle(r, leaf) + "</td>";
        String rest = cells.substring(first + 3);
        if (indentColumns)
            rest = rest.replace("<td", pad);
        int gt = rest.indexOf('>') + 1;
        return cells.substring(0, first) + pad + rest.substring(0, gt) + toggle(r, leaf) + rest.substring(gt);
    }
}
