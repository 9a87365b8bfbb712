/*
 * tests for FTable. The unit tests build a 25-row model, send 'verb:argument' commands as GENERIC
 * events, and read the visible row names back from the rendered HTML. Further tests load demo
 * table pages through PageClient and check paging, sorting, filtering, CSV export, selection,
 * editing and component cells in the JSON updates.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.PageClient;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FTable;
import com.elsatix.ajax.helper.HtmlString;
import com.elsatix.ajax.models.FTableModel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class TablesTest {

    /** a table of 25 rows "r0".."r24" with the numbers 24..0 and a label cell */
    private static FTable table() {
        FTableModel m = new FTableModel();
        m.addColumn("Name");
        m.addColumn("Number");
        m.addColumn("Label");
        for (int i = 0; i < 25; i++)
            m.addRow(new Object[] { "r" + i, (double) (24 - i), new FLabel("l" + i, i == 3 ? "Maria" : "x") });
        // 10 rows per page, so 25 rows make 3 pages. Label components are reached as 't_l' plus
        // the row index.
        return new FTable("t", m, 10, null);
    }

    /**
     * the names are read from the rendered HTML in display order. Only cells holding exactly 'r'
     * followed by digits match, so number and label cells are skipped.
     */
    private static List<String> names(FTable t) {
        List<String> res = new ArrayList<>();
        Matcher m = Pattern.compile("<td>(r\\d+)</td>").matcher(t.render());
        while (m.find())
            res.add(m.group(1));
        return res;
    }

    private static void send(FTable t, String arg) {
        t.handleClientSideEvent(new FEvent(FEvent.EventType.GENERIC, arg));
    }

    /**
     * page numbers start at 0, so 'page:2' shows the third page, r20 to r24. 'page:9' goes past
     * the end and lands on that last page. With zero rows per page, all 25 rows are shown and the
     * control is hidden, unless it is enforced, in which case it reads Page 1 of 1.
     */
    @Test
    public void pagingShowsOnePageAndClampsAndZeroShowsAll() {
        FTable t = table();
        assertEquals("r0", names(t).get(0));
        assertEquals(10, names(t).size());
        assertTrue(t.render().contains("Page 1 of 3 (25 rows)"));
        send(t, "page:2");
        assertEquals("[r20, r21, r22, r23, r24]", names(t).toString());
        send(t, "page:9");
        assertEquals("r20", names(t).get(0));
        t.setNumberOfRows(0);
        assertEquals(25, names(t).size());
        assertTrue(!t.render().contains("ftablecontrol"));
        t.setEnforceShowTableControl(true);
        assertTrue(t.render().contains("Page 1 of 1"));
    }

    /**
     * sort commands are ignored until the table is sortable. The numbers are 24 minus the index,
     * so an ascending sort on column 1 puts r24 (0) first and r15 (9) tenth, and a second sort
     * reverses the order. With per-column flags, column 0 sorts as text, so r10 follows r1. Column
     * 1 is marked false, so 'sort:1' leaves the order unchanged.
     */
    @Test
    public void sortingByNumberReversesAndOnlySortableColumns() {
        FTable t = table();
        send(t, "sort:1");
        assertEquals("r0", names(t).get(0));
        t.setSortable(true);
        send(t, "sort:1");
        assertEquals("r24", names(t).get(0));
        assertEquals("r15", names(t).get(9));
        send(t, "sort:1");
        assertEquals("r0", names(t).get(0));
        t.setSortable(false);
        t.setSortableColumns(new boolean[] { true, false });
        send(t, "sort:0");
        assertEquals("[r0, r1, r10, r11, r12, r13, r14, r15, r16, r17]", names(t).toString());
        send(t, "sort:1");
        assertEquals("r0", names(t).get(0));
    }

    /**
     * component cells exist only for rows that have been rendered: after the first page, t_l3
     * exists but t_l13 does not. The filter matches the label text of row r3 in a different case.
     * 'r2' matches r2 and r20 to r24 but not r12. After filtering, t_l24 exists and t_l3 is
     * dropped.
     */
    @Test
    public void filterKeepsRowsContainingTextAnyCaseAndComponentCellsAreLiveOnlyWhenShown() {
        FTable t = table();
        names(t);
        assertNotNull(t.getComponent("t_l3"));
        assertNull(t.getComponent("t_l13"));
        send(t, "page:1");
        send(t, "filter:MAR");
        assertEquals("[r3]", names(t).toString());
        send(t, "filter:r2");
        assertEquals("[r2, r20, r21, r22, r23, r24]", names(t).toString());
        assertNotNull(t.getComponent("t_l24"));
        assertNull(t.getComponent("t_l3"));
    }

    /**
     * plain strings are HTML-escaped, while HtmlString content is written as it is.
     */
    @Test
    public void cellsEscapeTextButNotHtmlString() {
        FTableModel m = new FTableModel();
        m.addColumn("A");
        m.addRow(new Object[] { "<b>x</b>" });
        m.addRow(new Object[] { new HtmlString("<i>y</i>") });
        String html = new FTable("t", m).render();
        assertTrue(html.contains("&lt;b&gt;x") && html.contains("<i>y</i>"));
    }

    @Test
    public void keyValuePageShowsKeysAndValues() throws Exception {
        String doc = new PageClient().get("FKeyValueTablePage");
        assertTrue(doc.contains("<td>Key1<\\/td><td>Value1<\\/td>"));
        assertTrue(doc.contains("<td>Key6<\\/td><td>...<\\/td>"));
    }

    /**
     * the label sits in the first of the 15% columns and the table in the 60% column. The page
     * must render exactly 41 table rows.
     */
    @Test
    public void windowPageShowsLabelInFirstAndTableInThirdColumn() throws Exception {
        String doc = new PageClient().get("WindowPage");
        assertTrue(doc.contains("width:15%\\\"><div id=\\\"windowwrapper_l1\\\"><\\/div><\\/div><div class=\\\"fwindowcolumn\\\" "
                + "style=\\\"width:15%\\\"><\\/div><div class=\\\"fwindowcolumn\\\" style=\\\"width:60%\\\"><div id=\\\"windowwrapper_demoTable1\\\""));
        assertEquals(41, doc.split("<tr>").length - 1);
    }

    /**
     * each cell's tooltip call carries its delay, two flags and the id of its table. The tooltip
     * container itself is emitted once, without JSON escaping.
     */
    @Test
    public void toolTip2CellsCarryTheirPlacementAndDelay() throws Exception {
        String doc = new PageClient().get("ToolTip2Page");
        assertTrue(doc.contains("beautiful city!',0,false,false,'demoTable1')\\\" onmouseout=\\\"fTT2Hide()\\\">Hamburg"));
        assertTrue(doc.contains("isn\\\\'t it?',0,true,true,'demoTable4')"));
        assertTrue(doc.contains("500,true,false,'demoTable3')\\\" onmouseout=\\\"fTT2Hide()\\\">M&uuml;nchen"));
        assertTrue(doc.contains("<div id=\"tooltip2\" class=\"ftooltip2\" style=\"display:none;\">"));
    }

    /**
     * a second select in single mode replaces the first, leaving one selected row, and selecting
     * row 3 again empties the label. Multi mode keeps both rows and lists them as three word
     * characters followed by three in brackets, each ending with ' / '.
     */
    @Test
    public void selectableTableLabelsShowSelection() throws Exception {
        PageClient c = new PageClient();
        c.get("SelectableTablePage");
        c.event("SelectableTablePage", "tableSingle", 0, "select:1");
        String json = c.event("SelectableTablePage", "tableSingle", 0, "select:3");
        assertEquals(1, json.split("class=\\\\\"selectable selected").length - 1);
        assertTrue(json.contains("{\"id\":\"selectedSingle\",\"html\":\"<div id=\\\"selectedSingle_cmp\\\">"));
        assertTrue(c.event("SelectableTablePage", "tableSingle", 0, "select:3").contains("selectedSingle_cmp\\\"><\\/div>"));
        c.event("SelectableTablePage", "tableMulti", 0, "select:0");
        json = c.event("SelectableTablePage", "tableMulti", 0, "select:2");
        assertTrue(json.contains("{\"id\":\"selectedMulti\""));
        String label = c.page("SelectableTablePage").getComponent("selectedMulti").getValue();
        assertTrue(label.matches("\\w{3} \\(\\w{3}\\) / \\w{3} \\(\\w{3}\\) / "));
    }

    /**
     * System.out is captured for the button's output and restored in finally, even if the event
     * throws.
     */
    @Test
    public void selectableTableButtonPrintsSelectedRow() throws Exception {
        PageClient c = new PageClient();
        c.get("FSelectableTablePage");
        c.event("FSelectableTablePage", "demoTable1", 0, "select:2");
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            c.event("FSelectableTablePage", "demoTable1_btn1", 1, "");
        } finally {
            System.setOut(out);
        }
        assertTrue(buf.toString().contains("selected row: Row2"));
    }

    /**
     * 24000 rows at 10 per page make 2400 pages, and 'page:2399' is the last one. Two 'sort:3'
     * commands sort ascending and then descending, each showing a full page of one value. 'sort:6'
     * marks the Salary header.
     */
    @Test
    public void table2PageOpensPagesAndSortsBySalaryOnly() throws Exception {
        PageClient c = new PageClient();
        assertTrue(c.get("FTable2Page").contains("Page 1 of 2400 (24000 rows)"));
        assertTrue(c.event("FTable2Page", "demoTable1", 0, "page:1").contains("Page 2 of 2400"));
        assertTrue(c.event("FTable2Page", "demoTable1", 0, "page:2399").contains("Page 2400 of 2400"));
        String json = c.event("FTable2Page", "demoTable1", 0, "sort:3");
        assertEquals(10, json.split("<td>12.0<").length - 1);
        json = c.event("FTable2Page", "demoTable1", 0, "sort:3");
        assertEquals(10, json.split("<td>25000.0<").length - 1);
        assertTrue(c.event("FTable2Page", "demoTable1", 0, "sort:6").contains("Salary &#9660;"));
    }

    /**
     * the filter keeps 2000 rows. The CSV export counts every row, not just the 10 on the current
     * page.
     */
    @Test
    public void table2PageFiltersAndExportsAllRows() throws Exception {
        PageClient c = new PageClient();
        c.get("FTable2Page");
        assertTrue(c.event("FTable2Page", "demoTable1", 0, "filter:Maria").contains("(2000 rows)"));
        String json = c.event("FTable2Page", "demoTable1", 0, "csv:");
        assertTrue(json.contains("a.download='demoTable1.csv'"));
        assertEquals(24001, json.split("Homepage").length - 1);
    }

    /**
     * the checkbox id is taken from the rendered page, and its click must set the server component
     * to true. Button cells exist only for shown rows, so btn1 exists and btn11 does not. Updating
     * the model brings in a row with the button id demoTable1_btn24001.
     */
    @Test
    public void table2PageUpdatesModelAndComponentCellsReachTheServer() throws Exception {
        PageClient c = new PageClient();
        Matcher cb = Pattern.compile("componentTable_cb1\\w+").matcher(c.get("FTable2Page"));
        assertTrue(cb.find());
        c.event("FTable2Page", cb.group(), 1, "true");
        assertEquals(true, c.page("FTable2Page").getComponent(cb.group()).returnValues());
        assertNotNull(c.page("FTable2Page").getComponent("demoTable1_btn1"));
        assertNull(c.page("FTable2Page").getComponent("demoTable1_btn11"));
        assertTrue(c.event("FTable2Page", "updateTmBtn", 1, "").contains("demoTable1_btn24001"));
    }

    /**
     * editing row 1 and saving changes its name. Deleting row 0 leaves the edited row first. A
     * 'new:' command with an empty name must report the error and show the row editor. Once a name
     * is typed, the row is added with no error marker.
     */
    @Test
    public void editTableEditsDeletesAndAddsRows() throws Exception {
        PageClient c = new PageClient();
        c.get("FEditTablePage");
        String t = "table_editasd";
        c.event("FEditTablePage", t, 0, "edit:1");
        c.event("FEditTablePage", t + "_edit_name", 5, "Zed");
        assertTrue(c.event("FEditTablePage", t, 0, "save:").contains("<tr><td>a<\\/td><td>a<\\/td><td>aa<\\/td>"));
        assertTrue(c.event("FEditTablePage", t, 0, "delete:0").contains("<tbody><tr><td>Zed<"));
        String json = c.event("FEditTablePage", t, 0, "new:");
        assertTrue(json.contains("may not be empty"));
        assertEquals(9, json.split("edit the row").length - 1);
        c.event("FEditTablePage", t + "_new_name", 5, "Newbie");
        json = c.event("FEditTablePage", t, 0, "new:");
        assertTrue(json.contains("<tr><td>Newbie<") && !json.contains("ferror"));
    }
}
