/*
 * Loads demo pages through one PageClient and checks markup and JSON update arrays by substring.
 * JUnit builds a new instance for every test method, so each test gets its own client and session.
 * Event calls follow a get of the same page, and expected fragments carry the escaped quotes and
 * slashes (\" and \/) found in the answered text.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.PageClient;
import com.elsatix.ajax.components.FLabel;

import org.junit.Test;

public class ButtonsMenusPopupsTest {

    private final PageClient c = new PageClient();

    @Test
    public void imageButtonsCountShowPopupAndDisable() throws Exception {
        c.get("FImageButtonPage");
        // The first click on btn reports a count of 1.
        assertTrue(c.event("FImageButtonPage", "btn", 1, "").contains("clicked 1 times"));
        String json = c.event("FImageButtonPage", "buttonCnt_imgBtn", 1, "");
        // A click on buttonCnt_imgBtn answers by appending a popupWindow div with the greeting and
        // a script that shows it.
        assertTrue(json.contains("\"append\":\"<div id=\\\"popupWindow\\\"") && json.contains("Hello World")
                && json.contains("fShow('popupWindow', true)"));

        json = c.event("FImageButtonPage", "buttonCnt_btn", 1, "");
        assertTrue(json.contains("delete_icon_disabled.png") && json.contains("disabled=\\\"disabled\\\""));
        // Once buttonCnt_btn has answered with the disabled image and attribute, a click on
        // buttonCnt_imgBtn answers no updates; the next buttonCnt_btn click answers without
        // "disabled".
        assertEquals("[]", c.event("FImageButtonPage", "buttonCnt_imgBtn", 1, ""));
        assertFalse(c.event("FImageButtonPage", "buttonCnt_btn", 1, "").contains("disabled"));
        assertTrue(c.event("FImageButtonPage", "buttonCnt_b", 1, "").contains("Hello World"));

        assertTrue(c.event("FImageButtonPage", "btnDisable", 1, "").contains("delete_icon_disabled.png"));
        // A second click on btnDisable answers no updates at all.
        assertEquals("[]", c.event("FImageButtonPage", "btnDisable", 1, ""));
    }

    @Test
    public void toggleButtonSwapsImages() throws Exception {
        assertTrue(c.get("FToggleButtonPage").contains("elsatix_logo.jpg"));
        // Each click swaps the image, so two clicks bring back the one in the first document.
        assertTrue(c.event("FToggleButtonPage", "container_tb", 1, "").contains("fop_slogan.gif"));
        assertTrue(c.event("FToggleButtonPage", "container_tb", 1, "").contains("elsatix_logo.jpg"));
    }

    @Test
    public void dropdownMenuNestsSubItemsAndLinks() throws Exception {
        String doc = c.get("FDropdownMenuPage");
        // Sub-items nest as a ul inside their parent's li; an item with a link renders an a
        // element, one without a link a span.
        assertTrue(doc.contains("<li><span>Ada<\\/span><ul><li><a href=\\\"http:\\/\\/www.google.de\\\">schubidu<\\/a><\\/li>"
                + "<li><span>schubida<\\/span><\\/li>"));
        assertTrue(doc.contains("<li><a href=\\\"http:\\/\\/www.google.de\\\">Dirk<\\/a><ul><li><a href=\\\"http:\\/\\/www.google.de\\\">lala<\\/a>"));
    }

    @Test
    public void sideBarShowsSectionsAndClickableLabels() throws Exception {
        String doc = c.get("FDropdownMenu2Page");
        assertTrue(doc.contains("fsidebartitle\\\">Landscape<\\/div><div id=\\\"ddd_f_clon\\\"><\\/div>"));
        assertTrue(doc.contains("fsidebartitle\\\">Infrastructure"));
        assertTrue(doc.contains("onclick=\\\"catchEventId('ddd_f_clon',1,'')\\\">Clone"));
        // The label is also fetched from the session's page object to check its value, not just
        // its rendered text.
        FLabel clone = (FLabel) c.page("FDropdownMenu2Page").getComponent("ddd_f_clon");
        assertEquals("Clone", clone.getValue());
    }

    @Test
    public void extenderShowsMoreAndLess() throws Exception {
        String doc = c.get("FExtenderPage");
        // The extender first shows only the first entry; "more" reveals up to entry 5 and turns
        // the link into "less", which hides them again.
        assertTrue(doc.contains("CrumbList 1") && !doc.contains("CrumbList 2"));
        String json = c.event("FExtenderPage", "extenderDemo", 0, "more");
        assertTrue(json.contains("CrumbList 5") && json.contains(">less<"));
        json = c.event("FExtenderPage", "extenderDemo", 0, "less");
        assertTrue(!json.contains("CrumbList 2") && json.contains(">more<"));
    }

    @Test
    public void listErrorMessageAndToolTipShow() throws Exception {
        assertTrue(c.get("FListPage").contains("<ul id=\\\"list_cmp\\\" class=\\\"flist\\\"><\\/ul>"));
        assertTrue(c.get("FErrorMessagePage").contains("ferrormessage\\\">This is a test error message!"));
        assertTrue(c.get("ToolTipPage").contains("ToolTip<div class=\\\"ftooltiptext\\\"><p>My HTML Tooltip!!!"));
    }

    @Test
    public void popupWindowShowsHidesAndMessages() throws Exception {
        c.get("FPopupWindowPage");
        String json = c.event("FPopupWindowPage", "container_showPop", 1, "");
        assertTrue(json.contains("This is a custom title") && json.contains("This is a custom text")
                && json.contains("popupWindow_hide") && json.contains("fShow('popupWindow', true)"));
        assertTrue(c.event("FPopupWindowPage", "popupWindow_hide", 1, "").contains("fShow('popupWindow', false)"));
        assertTrue(c.event("FPopupWindowPage", "container_showWarn", 1, "")
                .contains("fpopupwarning\\\">This is some warning"));
        // A type 0 event on the window itself with the argument "close" hides it just as the hide
        // button does.
        assertTrue(c.event("FPopupWindowPage", "popupWindow", 0, "close").contains("fShow('popupWindow', false)"));
    }

    @Test
    public void modalPopupAnswersReachTheLabel() throws Exception {
        c.get("FPopupWindowPage");
        assertTrue(c.event("FPopupWindowPage", "container_show1", 1, "")
                .contains("prompt('This is my message', 'I am here')"));
        // Type 0 events on container_modalPopup carry the user's answer as "prompt:" text, a
        // "confirm:" flag or a bare "alert", and each answer reaches the label's text.
        assertTrue(c.event("FPopupWindowPage", "container_modalPopup", 0, "prompt:hi there").contains("User input = hi there"));
        assertTrue(c.event("FPopupWindowPage", "container_show2", 1, "").contains("confirm('This is my message')"));
        assertTrue(c.event("FPopupWindowPage", "container_modalPopup", 0, "confirm:false").contains("User confirm = false"));
        assertTrue(c.event("FPopupWindowPage", "container_modalPopup", 0, "alert").contains("User alert."));
    }
}
