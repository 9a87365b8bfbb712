/*
 * Checks core components through PageClient: documents from get, JSON update arrays from event,
 * and container behaviour by changing the session's page object directly. Each test builds its own
 * client, so counters and removals start fresh. Component ids join parent ids and own id with
 * underscores, which is why cont's label is addressed as cont_label.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.PageClient;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;


import org.junit.Test;

public class CorePagesTest {

    @Test
    public void labelPageShowsLabelAndTabRow() throws Exception {
        String doc = new PageClient().get("FLabelPage");
        assertTrue(doc.contains("Label Demo"));
        // The tab row marks the current page's tab active and links tabs through /page/, including
        // one to JDBCBrowserPage.
        assertTrue(doc.contains("tab activetab\\\"><a href=\\\"\\/page\\/FLabelPage"));
        assertTrue(doc.contains("\\/page\\/JDBCBrowserPage"));
    }

    @Test
    public void linkButtonClickRaisesCounter() throws Exception {
        PageClient client = new PageClient();
        client.get("FLinkButtonPage");
        assertTrue(client.event("FLinkButtonPage", "link", 1, "").contains("(1)"));
        // The counter lives in the session's page, so a second click on the same client shows 2.
        assertTrue(client.event("FLinkButtonPage", "link", 1, "").contains("(2)"));
    }

    @Test
    public void unknownIdIsAnsweredWithNoUpdates() throws Exception {
        PageClient client = new PageClient();
        client.get("FLabelPage");
        // Neither an unknown component id nor an unknown page name raises an error; both answer an
        // empty update array.
        assertEquals("[]", client.event("FLabelPage", "nosuchid", 1, ""));
        assertEquals("[]", client.event("NoSuchPage", "labelDemo", 1, ""));
    }

    @Test
    public void pollingStartsUpdatesStopsAndKillsTheLabel() throws Exception {
        PageClient client = new PageClient();
        client.get("FPollingPage");
        assertTrue(client.event("FPollingPage", "cont_start", 1, "").contains("fStartPolling('cont_label', 500)"));
        // An event of type 12 on the polled label answers text of thirteen digits followed by "
        // asd".
        assertTrue(client.event("FPollingPage", "cont_label", 12, "").matches(".*\\d{13} asd.*"));
        assertTrue(client.event("FPollingPage", "cont_stop", 1, "").contains("fStopPolling('cont_label')"));
        assertTrue(client.event("FPollingPage", "label_start", 1, "").contains("fStartPolling('label_label2', 3000)"));
        assertTrue(client.event("FPollingPage", "label_label2", 12, "").contains("first label: "));

        // Killing label_label2 must stick: the answer leaves it out, its type 12 event answers no
        // updates, a second kill leaves it out, and a new get does not render it.
        String killed = client.event("FPollingPage", "label_killfl", 1, "");
        assertFalse(killed.contains("label_label2"));
        assertEquals("[]", client.event("FPollingPage", "label_label2", 12, ""));
        assertFalse(client.event("FPollingPage", "label_killfl", 1, "").contains("label_label2"));
        assertFalse(client.get("FPollingPage").contains("label_label2"));
    }

    @Test
    public void minimizableContainerSlidesOpenAndClosed() throws Exception {
        PageClient client = new PageClient();
        String doc = client.get("FMinimizableContainerPage");
        assertTrue(doc.contains("id=\"cont_todocont\"") || doc.contains("id=\\\"cont_todocont\\\""));
        assertTrue(doc.contains("display:none"));
        String slide = "jQuery(getDomElementById('cont_todocont')).slideToggle('slow');";
        assertTrue(client.event("FMinimizableContainerPage", "cont_btn", 1, "").contains(slide));
        // The outer button and the container's own button both toggle the same element with the
        // same script.
        assertTrue(client.event("FMinimizableContainerPage", "cont_todocont_btn", 1, "").contains(slide));
    }

    private static String updates(FPage page) {
        // Turns the page's collected client updates into their string form for matching JSON
        // fragments.
        return page.takeClientUpdates().toString();
    }

    @Test
    public void containerAddsRemovesAndFindsNestedComponents() throws Exception {
        PageClient client = new PageClient();
        client.get("FPollingPage");
        FPage page = client.page("FPollingPage");
        FContainer cont = (FContainer) page.getComponent("cont");

        FContainer inner = new FContainer("inner");
        cont.add(inner);
        FLabel deep = new FLabel("deep", "deep text");
        inner.add(deep);
        // The nested label is found from the page by the ids of cont, inner and deep joined with
        // underscores.
        assertSame(deep, page.getComponent("cont_inner_deep"));

        FLabel added = new FLabel("added", "added text");
        cont.addAndRefresh(added);
        String u = updates(page);
        // addAndRefresh appends an empty placeholder div to cont, and the same updates also carry
        // the label's text.
        assertTrue(u.contains("{\"id\":\"cont\",\"append\":\"<div id=\\\"cont_added\\\"><\\/div>\"}"));
        assertTrue(u.contains("added text"));

        cont.remove("added");
        assertNull(page.getComponent("cont_added"));
        cont.remove(inner);
        assertNull(page.getComponent("cont_inner_deep"));

        FLabel gone = (FLabel) page.getComponent("cont_label");
        cont.removeAndRefresh(gone);
        assertTrue(updates(page).contains("getDomElementById('cont_label').parentNode.removeChild(getDomElementById('cont_label'));"));
        assertNull(page.getComponent("cont_label"));

        cont.removeAll();
        assertTrue(cont.getComponents().isEmpty());
        // With cont emptied the start button is gone, so its click answers no updates.
        assertEquals("[]", client.event("FPollingPage", "cont_start", 1, ""));
    }

    @Test
    public void containerDrawsHeaderFooterBorderAndTemplate() throws Exception {
        PageClient client = new PageClient();
        client.get("FPollingPage");
        FContainer cont = (FContainer) client.page("FPollingPage").getComponent("cont");

        cont.setTitle("Title");
        cont.setFooterText("Foot");
        cont.drawBorder(true);
        String html = cont.render();
        assertTrue(html.startsWith("<div class=\"tablehead1\"><div class=\"tablehead1left\"></div>"));
        assertTrue(html.contains("<div class=\"container\"><div id=\"cont_label\"></div>"));
        // With a title, border and footer, the header comes first, the children sit in a div of
        // class container, and the footer comes last.
        assertTrue(html.endsWith("<div class=\"tablefoot containerfooter\">Foot</div>"));

        cont.setStringTemplateClazz(CorePagesTest.class);
        cont.setStringTemplateParameter("greeting", "Hello");
        // With a template class set, render switches to template output: the greeting and two
        // child placeholders joined by "|", with raw quotes since this markup comes from render
        // rather than an answered document.
        assertEquals("Hello|<div id=\"cont_stop\"></div>|<div id=\"cont_label\"></div>", cont.render());
    }
}
