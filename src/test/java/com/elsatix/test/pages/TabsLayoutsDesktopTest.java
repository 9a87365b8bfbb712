package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.PageClient;

import org.junit.Test;

public class TabsLayoutsDesktopTest {

    private static int count(String s, String part) {
        return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void tabPane3ShowsFourteenTabsAndSwitches() throws Exception {
        PageClient c = new PageClient();
        String doc = c.get("FTabPane3Page");
        assertEquals(14, count(doc, "tab:"));
        assertTrue(doc.contains(">LUN13<") && doc.contains("content of SAP 0") && doc.contains("content of LUN 13"));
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
        Thread.sleep(2);
        String second = c.get("TabContainerDynamicUpdatePage");
        assertEquals(1, count(second, "tab:"));
        String millis = second.replaceAll("(?s).*Current time millis <p>(\\d+).*", "$1");
        assertTrue(millis.matches("\\d+") && !first.contains(millis));
    }

    @Test
    public void desktopChangesLayoutAndBack() throws Exception {
        PageClient c = new PageClient();
        String doc = c.get("FDesktopPage");
        assertTrue(doc.contains("container_desktop0_MultiColumnLayout"));
        assertEquals(5, count(doc, "fdesktopcolumn\\\""));
        String abs = c.event("FDesktopPage", "container_b0", 1, "");
        assertTrue(abs.contains("container_desktop0_AbsoluteLayout"));
        assertTrue(abs.contains("left:250px;top:250px;width:300px;height:200px"));
        PageClient other = new PageClient();
        other.get("FDesktopPage");
        assertTrue(other.event("FDesktopPage", "container_b0", 1, "").contains("AbsoluteLayout"));
        assertTrue(c.event("FDesktopPage", "container_b0", 1, "").contains("MultiColumnLayout"));
    }
}
