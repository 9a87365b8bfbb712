/*
 * Checks tabs, layouts, the desktop and dropdown pages through PageClient, where get(page) returns
 * the page document and event(page, id, type, arg) returns the JSON update for one client event.
 * Every assertion is a text search over those strings, either raw or with the backslashes stripped
 * by get. Each test makes its own client, and the desktop test shows that a page's state, such as
 * its current layout, belongs to one client and is not shared with another.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.PageClient;
import com.elsatix.ajax.components.FPage;

import org.junit.Test;

public class TabsLayoutsDesktopTest {

    /**
     * Splitting on the quoted text with limit -1 keeps trailing empty pieces, so the piece count
     * minus one is the number of non-overlapping matches; for example, "a,b," split on "," gives
     * ["a","b",""], which is 3 pieces and so 2 matches. Without -1 a match at the very end would
     * not be counted.
     */
    private static int count(String s, String part) {
        return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** @return the page document with the JSON escapes removed */
    private static String get(PageClient c, String page) throws Exception {
        // Every backslash is dropped, so expected strings can use plain quotes, such as id="x",
        // instead of the escaped \" form.
        return c.get(page).replace("\\", "");
    }

    @Test
    public void tabPane3ShowsFourteenTabsAndSwitches() throws Exception {
        PageClient c = new PageClient();
        // The raw document is searched here, so "tab:" matches the tab arguments as they appear
        // inside the JSON text.
        String doc = c.get("FTabPane3Page");
        assertEquals(14, count(doc, "tab:"));
        assertTrue(doc.contains(">LUN13<") && doc.contains("content of SAP 0") && doc.contains("content of LUN 13"));
        // Event type 0 with the argument "tab:3" selects the fourth tab, and the reply must
        // contain the client call that shows it.
        assertTrue(c.event("FTabPane3Page", "referencesTab", 0, "tab:3").contains("fTabShow('referencesTab', 3)"));
    }

    @Test
    public void moreComplexPageShowsTwoTabsWithContainers() throws Exception {
        String doc = new PageClient().get("MoreComplexComponentsPage");
        assertEquals(2, count(doc, "tab:"));
        assertTrue(doc.contains("Dynamic Container") && doc.contains("containerDemo_cnt2_l2"));
        assertTrue(doc.contains("A Label in container 1 in tab 1"));
    }

    @Test
    public void dynamicTabIsRebuiltOnEachReload() throws Exception {
        PageClient c = new PageClient();
        String first = c.get("TabContainerDynamicUpdatePage");
        // A 2 ms pause ensures the second load reports a different millisecond value than the
        // first.
        Thread.sleep(2);
        String second = c.get("TabContainerDynamicUpdatePage");
        assertEquals(1, count(second, "tab:"));
        // With (?s) the pattern spans lines and keeps only the digits after the label; if nothing
        // matches, replaceAll returns the whole document, which the \d+ check on the next line
        // rejects.
        String millis = second.replaceAll("(?s).*Current time millis <p>(\\d+).*", "$1");
        assertTrue(millis.matches("\\d+") && !first.contains(millis));
    }

    @Test
    public void desktopChangesLayoutAndBack() throws Exception {
        PageClient c = new PageClient();
        String doc = c.get("FDesktopPage");
        assertTrue(doc.contains("container_desktop0_MultiColumnLayout"));
        // The search text ends in a backslash and a quote, which matches the escaped attribute
        // quote in the raw document, so five columns are counted.
        assertEquals(5, count(doc, "fdesktopcolumn\\\""));
        // Event type 1 on container_b0 acts as a button click that switches the desktop from the
        // multi-column layout to the absolute one.
        String abs = c.event("FDesktopPage", "container_b0", 1, "");
        assertTrue(abs.contains("container_desktop0_AbsoluteLayout"));
        assertTrue(abs.contains("left:250px;top:250px;width:300px;height:200px"));
        // A fresh client starts in the multi-column layout and switches to absolute on its first
        // click, while the first client's next click takes it back to multi-column.
        PageClient other = new PageClient();
        other.get("FDesktopPage");
        assertTrue(other.event("FDesktopPage", "container_b0", 1, "").contains("AbsoluteLayout"));
        assertTrue(c.event("FDesktopPage", "container_b0", 1, "").contains("MultiColumnLayout"));
    }

    @Test
    public void tabPane2ShowsTabsAndLazyPaneSendsContentOnFirstShowingOnly() throws Exception {
        PageClient c = new PageClient();
        String doc = c.get("FTabPane2Page");
        assertEquals(2, count(doc, "Tab 4 Title"));
        // The lazy pane's label is absent from the first document because that pane sends tab
        // content only when the tab is shown.
        assertTrue(doc.contains("tabPane2Demo_label2") && !doc.contains("tabPane2DemoLazy_label2"));
        assertTrue(c.event("FTabPane2Page", "tabPane2Demo", 0, "tab:1").contains("fTabShow('tabPane2Demo', 1)"));
        String first = c.event("FTabPane2Page", "tabPane2DemoLazy", 0, "tab:1");
        assertTrue(first.contains("content for tab 2") && first.contains("fTabShow('tabPane2DemoLazy', 1)"));
        // Switching back to tab 0 and then to tab 1 again proves that the content is not sent a
        // second time.
        c.event("FTabPane2Page", "tabPane2DemoLazy", 0, "tab:0");
        String again = c.event("FTabPane2Page", "tabPane2DemoLazy", 0, "tab:1");
        assertTrue(again.contains("fTabShow") && !again.contains("content for tab 2"));
    }

    @Test
    public void cachingPaneShowsLoadedTabsInTheBrowser() throws Exception {
        PageClient c = new PageClient();
        String doc = c.get("FTabPane2LazyPage");
        // The caching pane emits one fTabCached call for each of its four tabs in the initial
        // document, and the plain lazy pane emits none.
        assertEquals(4, count(doc, "fTabCached('tabPane2DemoLazyCache'"));
        assertFalse(doc.contains("fTabCached('tabPane2DemoLazy',"));
        assertTrue(doc.contains("This is some component content for tab 1"));
    }

    @Test
    public void multiContainerToggleSwitchesInputAndLabel() throws Exception {
        PageClient c = new PageClient();
        assertTrue(get(c, "FMultiContainerPage").contains("id=\"multi_input\" style=\"display:none;"));
        String edit = c.event("FMultiContainerPage", "switch", 1, "");
        assertTrue(edit.contains("fShow('multi_input', true)") && edit.contains("fShow('multi_lbl', false)"));
        // A second click on the same switch reverses the visibility again.
        assertTrue(c.event("FMultiContainerPage", "switch", 1, "").contains("fShow('multi_input', false)"));
    }

    @Test
    public void dropdownTitlesOpenAndCloseAndTextReachesServer() throws Exception {
        PageClient c = new PageClient();
        // Both dropdown bodies start hidden.
        assertEquals(2, count(get(c, "FDropdownContainerPage"), "fdropdownbody\" style=\"display:none"));
        assertTrue(c.event("FDropdownContainerPage", "dropdownCnt", 1, "").contains("fShow('dropdownCnt-body', true)"));
        assertTrue(c.event("FDropdownContainerPage", "dropdownCnt", 1, "").contains("fShow('dropdownCnt-body', false)"));
        assertTrue(c.event("FDropdownContainerPage", "dropdownCntAnim", 1, "").contains("slideDown"));
        // Event type 5 carries text input; the value is then read back from the server-side page
        // object to show that it was stored.
        c.event("FDropdownContainerPage", "dropdownCntAnim_innerContAnim_ta", 5, "typed");
        FPage page = c.page("FDropdownContainerPage");
        assertEquals("typed", page.getComponent("dropdownCntAnim_innerContAnim_ta").getValue());
    }

    @Test
    public void layoutersPutItemsInOneRowAndGridCellsInColumns() throws Exception {
        String doc = get(new PageClient(), "FLayouterPage");
        // Each layouter is checked by its exact table markup: the horizontal one places four items
        // in one row, and the grid one places cells side by side within a row.
        assertTrue(doc.contains("<tr><td><div id=\"horizontal_lbl1\"></div></td><td><div id=\"horizontal_bt\"></div></td>"
                + "<td><div id=\"horizontal_html1\"></div></td><td><div id=\"horizontal_lbl2\"></div></td></tr>"));
        assertTrue(doc.contains("<tr><td><div id=\"grid_lbl4\"></div></td><td><div id=\"grid_input2\"></div></td></tr>"));
        assertTrue(doc.contains("<td><div id=\"complex_sub_bt1\"></div></td><td><div id=\"complex_sub_bt2\"></div></td>"));
    }
}
