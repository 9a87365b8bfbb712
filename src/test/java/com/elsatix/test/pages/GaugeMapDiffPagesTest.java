package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.PageClient;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

public class GaugeMapDiffPagesTest {

    @Test
    public void timelineDrawsBothEventsAsBarsOverTheSameInterval() throws Exception {
        String doc = new PageClient().get("TimelinePage");
        assertEquals(2, StringUtils.countMatches(doc, "left:0.0%;width:100.0%"));
        assertTrue(doc.contains(">Test<\\/div>") && doc.contains(">Test2<\\/div>"));
        assertTrue(doc.contains("display:none\\\">Desc2 <a href=\\\"http:\\/\\/www.timeline.example\\/\\\""));
    }

    @Test
    public void mapLoadsTheConfiguredScriptAndPlacesEveryMarker() throws Exception {
        String doc = new PageClient().get("GMapPage");
        assertTrue(doc.contains("url:'\\\\\\/mapapi\\\\\\/mapapi.js'"));
        assertTrue(doc.contains("position:{lat:49.003,lng:8.0},title:'Test1'"));
        assertTrue(doc.contains("position:{lat:49.0,lng:8.003},title:'Test2'"));
        assertTrue(doc.contains("position:{lat:49.0,lng:8.0},title:'Test3'"));
        assertTrue(doc.contains("g.geocode({address:'69190 Walldorf, Germany'}"));
        assertTrue(doc.contains("if(s!=='OK'||!r.length){msg.append("));
    }
}
