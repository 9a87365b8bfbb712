/*
 * Loads the timeline, map, gauge, text-diff and JDBC browser pages through PageClient and searches
 * the raw JSON text. Because of that, expected strings carry the escapes for slashes and quotes.
 * The gauge and diff tests send events in sequence on one client, so each step depends on the
 * values left behind by the step before it.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.PageClient;
import com.elsatix.config.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

public class TimelineMapGaugeDiffJdbcPagesTest {

    @Test
    public void timelineDrawsBothEventsAsBarsOverTheSameInterval() throws Exception {
        String doc = new PageClient().get("TimelinePage");
        // Both bars span the full width (left 0%, width 100%), meaning the two events cover the
        // same interval.
        assertEquals(2, StringUtils.countMatches(doc, "left:0.0%;width:100.0%"));
        assertTrue(doc.contains(">Test<\\/div>") && doc.contains(">Test2<\\/div>"));
        assertTrue(doc.contains("display:none\\\">Desc2 <a href=\\\"http:\\/\\/www.timeline.example\\/\\\""));
    }

    @Test
    public void mapLoadsTheConfiguredScriptAndPlacesEveryMarker() throws Exception {
        String doc = new PageClient().get("GMapPage");
        // The script path appears with two layers of backslash escaping before each slash.
        assertTrue(doc.contains("url:'\\\\\\/mapapi\\\\\\/mapapi.js'"));
        assertTrue(doc.contains("position:{lat:49.003,lng:8.0},title:'Test1'"));
        assertTrue(doc.contains("position:{lat:49.0,lng:8.003},title:'Test2'"));
        assertTrue(doc.contains("position:{lat:49.0,lng:8.0},title:'Test3'"));
        assertTrue(doc.contains("g.geocode({address:'69190 Walldorf, Germany'}"));
        // The geocoder's failure branch must be present, so a status other than OK or an empty
        // result appends a message.
        assertTrue(doc.contains("if(s!=='OK'||!r.length){msg.append("));
    }

    @Test
    public void gaugeFollowsItsSliderAndGoButIgnoresText() throws Exception {
        PageClient c = new PageClient();
        String doc = c.get("FGaugePage");
        assertTrue(doc.contains("fGaugeDraw('gauge_gaugegauge0_cmp', {bgCircles:[{color:'#aaa',radius:1.0},"));
        assertTrue(doc.contains("55.0, [{from:60.0,to:70.0,color:'#ff0000'},{from:80.0,to:100.0,color:'#00ff00'},"));
        // A type 5 event with "70" on the slider moves the gauge and updates both the result label
        // and the text field in the same reply.
        String json = c.event("FGaugePage", "gauge_slidergauge0", 5, "70");
        assertTrue(json.contains("fGaugeSet('gauge_gaugegauge0_cmp', 70.0)"));
        assertTrue(json.contains("gauge_resgauge0_cmp\\\">current Value is: 70.0"));
        assertTrue(json.contains("gauge_textgauge0_cmp\\\" value=\\\"70.0\\\""));
        // Text typed into the field is not applied to the gauge until the button is clicked.
        c.event("FGaugePage", "gauge_textgauge0", 5, "42");
        assertTrue(c.event("FGaugePage", "gauge_btngauge0", 1, "").contains("fGaugeSet('gauge_gaugegauge0_cmp', 42.0)"));
        c.event("FGaugePage", "gauge_textgauge0", 5, "abc");
        // With non-numeric text, the button click produces an empty update list.
        assertEquals("[]", c.event("FGaugePage", "gauge_btngauge0", 1, ""));
    }

    @Test
    public void compareShowsTheDiffInTheChosenModeAndFollowsEdits() throws Exception {
        PageClient c = new PageClient();
        c.get("TextDiffPage");
        // The first comparison uses the page's initial texts and default mode.
        String json = c.event("TextDiffPage", "container_btn", 1, "");
        assertTrue(json.contains("e<del>nd<\\/del>i<del>f<\\/del>"));
        c.event("TextDiffPage", "container_combo", 5, "1");
        c.event("TextDiffPage", "container_fta2", 5, "if\ntestasd\nendif\nif\nasd\nendif\nif\ntestzu\nendif");
        json = c.event("TextDiffPage", "container_btn", 1, "");
        assertTrue(json.contains("<del>testzui<\\/del><\\/td><td class=\\\"fdiff-nr\\\">8<\\/td><td><ins>testzu<\\/ins>"));
    }

    @Test
    public void jdbcBrowserListsTablesAndShowsThePickedOnesRows() throws Exception {
        // The table is created through the same JDBC settings from Config, and its quoted name
        // contains a space.
        Config cfg = Config.getConfig();
        try (Connection con = DriverManager.getConnection(cfg.getJdbcUrl(), cfg.getJdbcUser(), cfg.getJdbcPassword());
                Statement st = con.createStatement()) {
            st.execute("CREATE TABLE IF NOT EXISTS \"My Cars\"(ID INT, NAME VARCHAR(20))");
            st.execute("INSERT INTO \"My Cars\" VALUES (1, 'Beetle')");
        }
        PageClient c = new PageClient();
        String doc = c.get("JDBCBrowserPage");
        // Each table's index is taken from its link in the document, then sent as "table:N" to
        // open that table.
        assertTrue(c.event("JDBCBrowserPage", "jdbc", 0, "table:" + index(doc, "INFORMATION_SCHEMA.TABLES")).contains("ROW_COUNT_ESTIMATE"));
        assertTrue(c.event("JDBCBrowserPage", "jdbc", 0, "table:" + index(doc, "PUBLIC.My Cars")).contains(">Beetle<"));
    }

    private static String index(String doc, String table) {
        // The pattern matches the onclick argument table:N, followed by the escaped quote and the
        // exact table name; if no such link exists, the assertion fails.
        Matcher m = Pattern.compile("table:(\\d+)'\\);return false;\\\\\">" + Pattern.quote(table) + "<").matcher(doc);
        assertTrue(m.find());
        return m.group(1);
    }
}
