package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.PageClient;

import org.junit.Test;

public class CorePagesTest {

    @Test
    public void labelPageShowsLabelAndTabRow() throws Exception {
        String doc = new PageClient().get("FLabelPage");
        assertTrue(doc.contains("Label Demo"));
        assertTrue(doc.contains("tab activetab\\\"><a href=\\\"\\/page\\/FLabelPage"));
    }

    @Test
    public void linkButtonClickRaisesCounter() throws Exception {
        PageClient client = new PageClient();
        client.get("FLinkButtonPage");
        assertTrue(client.event("FLinkButtonPage", "link", 1, "").contains("(1)"));
        assertTrue(client.event("FLinkButtonPage", "link", 1, "").contains("(2)"));
    }

    @Test
    public void unknownIdIsAnsweredWithNoUpdates() throws Exception {
        PageClient client = new PageClient();
        client.get("FLabelPage");
        assertEquals("[]", client.event("FLabelPage", "nosuchid", 1, ""));
        assertEquals("[]", client.event("NoSuchPage", "labelDemo", 1, ""));
    }
}
