/*
 * Shows an FTableModel as an HTML table whose look comes from view state kept on the server: page,
 * sort column and direction, filter text and column widths. Each render filters the model rows by
 * a case-insensitive substring over every column, sorts them by the chosen column, clamps the page
 * and emits the bar, head, rows and page control. Clicks in the browser come back as GENERIC
 * events "action:value"; handleClientSideEvent changes the state and, for page, sort, filter and
 * select, calls populateView to render again. Component cells are attached as children during
 * render and detached at the start of the next one.
 */
package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.helper.HtmlString;
import com.elsatix.ajax.models.FSelectableTableModel;
import com.elsatix.ajax.models.FTableModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * A table of an {@link FTableModel}: a head, pages of rows with a page control, sorting by a click
 * on a column's head, a filter, a CSV download and draggable column widths. Only the shown page's
 * rows are rendered; an FComponent cell is a child of the table while its row is shown. Given an
 * {@link FSelectableTableModel}, a click on a row selects it.
 */
public class FTable extends FContainer {

    private static final Logger logger = Logger.getLogger(FTable.class);
    /**
     * Strips everything from a '<' to the next '>' from HtmlString cells for filtering, sorting
     * and CSV, so "<b>5</b>" counts as "5".
     */
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    private FTableModel model;
    private int numberOfRows;
    private double[] columnWidth;
    private boolean showTableHead = true;
    private boolean enforceShowTableControl;
    private boolean sortable;
    private boolean[] sortableColumns;
    private boolean resizeable;
    private boolean enableFilter;
    private boolean showCSVExport;
    private boolean highlightrow;

    /**
     * Zero-based; events may set it out of range, and render clamps it through pageWindow and
     * stores the clamped value.
     */
    private int page;
    /**
     * -1 keeps the model's row order.
     */
    private int sortColumn = -1;
    private boolean ascending = true;
    private String filter = "";
    /**
     * The FComponent cells attached as children by the last render; render detaches them first, so
     * the children are those of the shown page only.
     */
    private final List<FComponent> shownCells = new ArrayList<>();

    public FTable(String id) {
        this(id, new FTableModel());
    }

    public FTable(String id, FTableModel model) {
        this(id, model, 10, null);
    }

    /**
     * @param numberOfRows rows per page; 0 or less shows all rows
     * @param columnWidth the column widths in percent, or null
     */
    public FTable(String id, FTableModel model, int numberOfRows, double[] columnWidth) {
        super(id);
        this.model = model;
        this.numberOfRows = numberOfRows;
        this.columnWidth = columnWidth;
    }

    public void setModel(FTableModel model) {
        this.model = model;
        // A narrower model would leave the sort column past its last column, so sorting falls back
        // to model order; page and filter are kept, and render clamps the page.
        if (sortColumn >= model.getColumnCount())
            sortColumn = -1;
    }

    /**
     * sets the model and shows it at once
     */
    public void updateModel(FTableModel model) {
        setModel(model);
        populateView();
    }

    public void setEnableFilter(boolean enableFilter) {
        this.enableFilter = enableFilter;
    }

    public void setShowCSVExport(boolean showCSVExport) {
        this.showCSVExport = showCSVExport;
    }

    public void setHighlightrow(boolean highlightrow) {
        this.highlightrow = highlightrow;
    }

    /**
     * @param columnWidth the column widths in percent
     */
    public void setColumnWidth(double[] columnWidth) {
        this.columnWidth = columnWidth;
    }

    /**
     * makes all columns sortable or not; {@link #setSortableColumns(boolean[])} decides for the
     * columns it names
     */
    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setSortableColumns(boolean[] sortableColumns) {
        this.sortableColumns = sortableColumns;
    }

    public void setResizeable(boolean resizeable) {
        this.resizeable = resizeable;
    }

    /**
     * shows the page control even where all rows fit on one page
     */
    public void setEnforceShowTableControl(boolean enforceShowTableControl) {
        this.enforceShowTableControl = enforceShowTableControl;
    }

    /**
     * @param numberOfRows rows per page; 0 or less shows all rows
     */
    public void setNumberOfRows(int numberOfRows) {
        this.numberOfRows = numberOfRows;
    }

    public void setShowTableHead(boolean showTableHead) {
        this.showTableHead = showTableHead;
    }

    private boolean isSortable(int col) {
        // The per-column array wins only for the indices it covers: with {true, false} and
        // sortable true, columns 0 and 2 sort and column 1 does not.
        return sortableColumns != null && col < sortableColumns.length ? sortableColumns[col] : sortable;
    }

    /**
     * Answers the table's own actions, sent as GENERIC events with an argument "action:value":
     * page, sort, filter, select, widths and csv.
     */
    @Override
    public void handleClientSideEvent(FEvent event) {
        String[] action = actionAndValue(event);
        // Non-GENERIC events and arguments without a colon go to the parent unchanged.
        if (action == null) {
            super.handleClientSideEvent(event);
            return;
        }
        String val = action[1];
        try {
            switch (action[0]) {
            case "page":
                // Not checked here: "page:99" with 3 pages is clamped to page 2 by the next
                // render.
                page = Integer.parseInt(val);
                break;
            case "sort":
                sortBy(Integer.parseInt(val));
                break;
            case "filter":
                filter = val;
                // A new filter starts at the first page of its matches.
                page = 0;
                break;
            case "select":
                if (model instanceof FSelectableTableModel)
                    ((FSelectableTableModel<?>) model).toggleSelection(Integer.parseInt(val));
                break;
            case "widths":
                // "25,25,50" becomes {25.0, 25.0, 50.0}; this case returns before populateView, so
                // the stored widths are used only by the next render.
                String[] w = val.split(",");
                columnWidth = new double[w.length];
                for (int i = 0; i < w.length; i++)
                    columnWidth[i] = Double.parseDouble(w[i]);
                return;
            case "csv":
                // Sends the download script directly and leaves the table as shown.
                doCallback(csvScript());
                return;
            default:
                super.handleClientSideEvent(event);
                return;
            }
        } catch (NumberFormatException e) {
            logger.warn("bad table event " + event.getArgument());
            return;
        }
        populateView();
    }

    /**
     * sorts by the column if it is sortable; the column sorted by already is reversed
     */
    private void sortBy(int col) {
        if (!isSortable(col))
            return;
        // A new column starts ascending; the same column flips: column 2 ascending, click 2 gives
        // descending, then click 3 gives ascending.
        ascending = col != sortColumn || !ascending;
        sortColumn = col;
        // Sorting returns to the first page.
        page = 0;
    }

    /**
     * @return the model rows that contain the filter text, in the sort order
     */
    private List<Integer> getViewRows() {
        List<Integer> rows = new ArrayList<>();
        for (int r = 0; r < model.getRowCount(); r++) {
            // An empty filter accepts the row without reading its cells; otherwise the column loop
            // stops at the first cell whose text contains the filter.
            boolean match = filter.isEmpty();
            for (int c = 0; !match && c < model.getColumnCount(); c++)
                match = containsIgnoreCase(cellText(model.getValueAt(r, c)), filter);
            if (match)
                rows.add(r);
        }
        if (sortColumn >= 0) {
            // Compares model row indexes by their cells in the sort column; List.sort is stable,
            // so rows with equal cells keep model order in either direction.
            Comparator<Integer> cmp = (a, b) -> compareCells(model.getValueAt(a, sortColumn), model.getValueAt(b, sortColumn));
            rows.sort(ascending ? cmp : cmp.reversed());
        }
        return rows;
    }

    private static boolean containsIgnoreCase(String s, String part) {
        // Tries every start position where part still fits; a part longer than s gives no position
        // and false.
        for (int i = 0; i + part.length() <= s.length(); i++)
            if (s.regionMatches(true, i, part, 0, part.length()))
                return true;
        return false;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compareCells(Object a, Object b) {
        // Nulls equal each other and come before any value, so they lead an ascending sort.
        if (a == null || b == null)
            return a == b ? 0 : a == null ? -1 : 1;
        // Different Number types compare by value: Integer 3 sorts before Long 10.
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        // Only same-class non-String Comparables use compareTo; strings, mixed types and others
        // compare by their cell text, ignoring case.
        if (a instanceof Comparable && !(a instanceof String) && a.getClass() == b.getClass())
            return ((Comparable) a).compareTo(b);
        return cellText(a).compareToIgnoreCase(cellText(b));
    }

    /**
     * @return the text of a cell: a component's value, markup without its tags, else toString()
     */
    static String cellText(Object v) {
        if (v == null)
            return "";
        if (v instanceof FComponent)
            return ((FComponent) v).getValue();
        if (v instanceof HtmlString)
            return TAG.matcher(v.toString()).replaceAll("");
        return v.toString();
    }

    /**
     * @return the number of pages of rowCount rows
     */
    static int pageCount(int rowCount, int numberOfRows) {
        // Rounds up: 25 rows at 10 per page give (25 + 9) / 10 = 3; 0 rows still give one page.
        return numberOfRows <= 0 ? 1 : Math.max(1, (rowCount + numberOfRows - 1) / numberOfRows);
    }

    /**
     * @return the page, kept within the pages, the number of pages, and the first and the end row
     *         that page shows
     */
    static int[] pageWindow(int page, int rowCount, int numberOfRows) {
        int pages = pageCount(rowCount, numberOfRows);
        // Page 5 of 3 becomes 2; a negative page becomes 0.
        page = Math.max(0, Math.min(page, pages - 1));
        int from = numberOfRows > 0 ? page * numberOfRows : 0;
        // Page 2 of 25 rows at 10 per page shows rows 20 to 25 (end exclusive); numberOfRows of 0
        // or less shows rows 0 to rowCount.
        return new int[] { page, pages, from, numberOfRows > 0 ? Math.min(rowCount, from + numberOfRows) : rowCount };
    }

    /**
     * @return the action and the value of a GENERIC event whose argument is "action:value", else null
     */
    static String[] actionAndValue(FEvent event) {
        String arg = event.getArgument() == null ? "" : event.getArgument();
        // Splits at the first colon only, so "filter:a:b" gives action "filter" and value "a:b".
        int colon = arg.indexOf(':');
        return event.type != FEvent.EventType.GENERIC || colon < 0 ? null : new String[] { arg.substring(0, colon), arg.substring(colon + 1) };
    }

    static String eventLink(String id, String arg, String text, String title) {
        // Text and title go into the markup as given, so callers pass entities such as "&laquo;"
        // ready made.
        return "<a href=\"#\" title=\"" + title + "\" onclick=\"catchEventId('" + id + "',0,'" + arg + "');return false;\">" + text + "</a>";
    }

    /**
     * @return the control that turns the pages of the component id
     */
    static String pageControl(String id, int page, int pages, int rowCount) {
        StringBuilder sb = new StringBuilder("<div class=\"ftablecontrol\">");
        // On the first page the first and previous symbols are plain text rather than links; the
        // shown page number is one-based.
        sb.append(page > 0 ? eventLink(id, "page:0", "&laquo;", "first") + " " + eventLink(id, "page:" + (page - 1), "&lsaquo;", "previous") : "&laquo; &lsaquo;");
        sb.append(" Page " + (page + 1) + " of " + pages + " (" + rowCount + " rows) ");
        sb.append(page < pages - 1 ? eventLink(id, "page:" + (page + 1), "&rsaquo;", "next") + " " + eventLink(id, "page:" + (pages - 1), "&raquo;", "last") : "&rsaquo; &raquo;");
        return sb.append("</div>").toString();
    }

    @Override
    public String render() {
        // Must come before renderCell attaches the current page's components again.
        for (FComponent c : shownCells)
            remove(c);
        shownCells.clear();
        List<Integer> rows = getViewRows();
        int[] window = pageWindow(page, rows.size(), numberOfRows);
        // Stores the clamped page, so a filter that shrinks the rows leaves page pointing at a
        // page that exists.
        page = window[0];
        int pages = window[1], from = window[2], to = window[3];

        StringBuilder sb = new StringBuilder();
        if (enableFilter || showCSVExport) {
            sb.append("<div class=\"ftablebar\">");
            if (enableFilter)
                sb.append("Filter: <input type=\"text\" value=\"" + StringEscapeUtils.escapeHtml(filter)
                        + "\" onchange=\"catchEventId('" + getId() + "',0,'filter:'+this.value)\" /> ");
            if (showCSVExport)
                sb.append(eventLink(getId(), "csv:", "CSV", "download all rows as CSV"));
            sb.append("</div>");
        }
        sb.append("<table id=\"" + getId() + "_tbl\" class=\"ftable" + (highlightrow ? " highlightrow" : "") + "\""
                + (columnWidth != null ? " style=\"table-layout:fixed\"" : "") + ">");
        // Resizing without set widths still gets one bare col per column.
        if (columnWidth != null || resizeable) {
            sb.append("<colgroup>");
            for (int c = 0; c < model.getColumnCount(); c++)
                sb.append(columnWidth != null && c < columnWidth.length ? "<col style=\"width:" + columnWidth[c] + "%\" />" : "<col />");
            sb.append("</colgroup>");
        }
        if (showTableHead)
            renderHead(sb);
        sb.append("<tbody>");
        for (int i = from; i < to; i++)
            renderRow(sb, rows.get(i));
        sb.append("</tbody></table>");
        if (pages > 1 || enforceShowTableControl)
            sb.append(pageControl(getId(), page, pages, rows.size()));
        // The resize script needs the grips rendered in the head, so it is queued only when the
        // head is shown, once per render.
        if (resizeable && showTableHead)
            addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND, "fTableResizable('" + getId() + "');"));
        return sb.toString();
    }

    private void renderHead(StringBuilder sb) {
        sb.append("<thead><tr>");
        for (int c = 0; c < model.getColumnCount(); c++) {
            String tip = model.getColumnTooltip(c);
            sb.append("<th");
            if (tip != null)
                sb.append(" title=\"" + StringEscapeUtils.escapeHtml(tip) + "\"");
            if (isSortable(c))
                sb.append(" class=\"sortable\" onclick=\"catchEventId('" + getId() + "',0,'sort:" + c + "')\"");
            sb.append(">" + StringEscapeUtils.escapeHtml(model.getColumnName(c)));
            if (c == sortColumn)
                sb.append(ascending ? " &#9650;" : " &#9660;");
            if (resizeable)
                sb.append("<span class=\"fgrip\"></span>");
            sb.append("</th>");
        }
        sb.append("</tr></thead>");
    }

    private void renderRow(StringBuilder sb, int row) {
        sb.append("<tr");
        if (model instanceof FSelectableTableModel)
            sb.append(" class=\"selectable" + (((FSelectableTableModel<?>) model).isSelected(row) ? " selected" : "")
                    + "\" onclick=\"if(!/^(INPUT|BUTTON|A|SELECT|TEXTAREA)$/.test(event.target.tagName))catchEventId('"
                    + getId() + "',0,'select:" + row + "')\"");
        sb.append(">");
        for (int c = 0; c < model.getColumnCount(); c++)
            sb.append("<td>").append(renderCell(model.getValueAt(row, c))).append("</td>");
        sb.append("</tr>");
    }

    private String renderCell(Object v) {
        if (v instanceof FComponent) {
            FComponent c = (FComponent) v;
            // The component becomes a child of the table and is remembered in shownCells so the
            // next render can detach it.
            add(c);
            shownCells.add(c);
            return c.htmlAnchor().toString();
        }
        // HtmlString cells go out as markup; other values are escaped and null becomes an empty
        // cell.
        if (v instanceof HtmlString)
            return v.toString();
        return v == null ? "" : StringEscapeUtils.escapeHtml(v.toString());
    }

    /**
     * @return a script that downloads all rows of the model as CSV
     */
    private String csvScript() {
        StringBuilder csv = new StringBuilder();
        for (int c = 0; c < model.getColumnCount(); c++)
            csv.append(c > 0 ? "," : "").append(csvField(model.getColumnName(c)));
        csv.append("\r\n");
        // Exports every model row in model order, ignoring filter, sort and paging.
        for (int r = 0; r < model.getRowCount(); r++) {
            for (int c = 0; c < model.getColumnCount(); c++)
                csv.append(c > 0 ? "," : "").append(csvField(cellText(model.getValueAt(r, c))));
            csv.append("\r\n");
        }
        // The CSV text is escaped into a JavaScript string, wrapped in a Blob and downloaded
        // through a temporary link named after the table id.
        return "(function(){var a=document.createElement('a');a.href=URL.createObjectURL(new Blob(['"
                + StringEscapeUtils.escapeJavaScript(csv.toString()) + "'],{type:'text/csv'}));a.download='" + getId()
                + ".csv';document.body.appendChild(a);a.click();a.remove();})();";
    }

    private static String csvField(String s) {
        // A field is quoted only when it holds a comma, quote or line break, doubling inner
        // quotes: a,"b" becomes "a,""b""".
        boolean quote = s.indexOf(',') >= 0 || s.indexOf('"') >= 0 || s.indexOf('\n') >= 0 || s.indexOf('\r') >= 0;
        return quote ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
    }
}
