/*
 * tests for the configuration editor. Six annotated getters provide the ConfigDoc metadata that
 * mocked ConfigEntry objects return. PropertyWriter validates the renderer's new values and turns
 * them into a properties text with CRLF line ends. PropertyRendererImpl builds one input row per
 * entry inside a container. PropertyWriterAdvanced writes the real config file, which the last
 * test restores in finally.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.components.*;
import com.elsatix.ajax.components.configuration.*;
import com.elsatix.ajax.components.configuration.PropertyManager.ConfigEntry;
import com.elsatix.config.Config;
import com.elsatix.config.ConfigDoc;
import com.elsatix.config.ConfigDoc.Type;

import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.util.*;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.*;
import org.junit.Test;

public class PropertyWriterRendererTest {

    /**
     * entries reads only the annotation and return type of these getters; their bodies are not
     * called anywhere in this class.
     */
    @ConfigDoc(name = "count", type = Type.INTEGER, description = "how many")
    public int count() { return 0; }
    @ConfigDoc(name = "flag", type = Type.BOOLEAN)
    public boolean flag() { return false; }
    @ConfigDoc(name = "text", type = Type.MULTILINE_TEXT)
    public String text() { return ""; }
    @ConfigDoc(name = "list", type = Type.INTEGERARRAY)
    public Integer[] list() { return null; }
    @ConfigDoc(name = "mode", type = Type.ENUM, enumerationClass = Type.class)
    public Type mode() { return null; }
    @ConfigDoc(name = "secret", type = Type.PASSWORD)
    public String secret() { return ""; }

    /** the entries of the settings above, with these values in force */
    static List<ConfigEntry> entries(String... old) throws Exception {
        // one mock is built per getter, in the fixed order of the names array. old gives the old
        // values by position, so it needs at least six strings. Only the first three (count, flag,
        // text) report isFromConfigProp as true.
        List<ConfigEntry> res = new ArrayList<>();
        for (String name : new String[] { "count", "flag", "text", "list", "mode", "secret" }) {
            Method m = PropertyWriterRendererTest.class.getMethod(name);
            ConfigDoc doc = m.getAnnotation(ConfigDoc.class);
            ConfigEntry e = mock(ConfigEntry.class);
            when(e.getConfigDoc()).thenReturn(doc);
            when(e.getPropertyName()).thenReturn(name);
            when(e.getType()).thenReturn(doc.type());
            when(e.getDescription()).thenReturn(doc.description());
            when(e.getOldValue()).thenReturn(old[res.size()]);
            doReturn(m.getReturnType()).when(e).getRuntimeType();
            when(e.isFromConfigProp()).thenReturn(res.size() < 3);
            when(e.isEditable()).thenReturn(true);
            res.add(e);
        }
        return res;
    }

    static PropertyManager manager(List<ConfigEntry> entries) {
        PropertyManager pm = mock(PropertyManager.class);
        when(pm.getConfigurationProperties()).thenReturn(entries);
        return pm;
    }

    @Test
    public void computesAndWritesChangedSettings() throws Exception {
        // a renderer value of 'x' for count must fail, with a message that names the property, the
        // value and the expected type int.
        PropertyManager pm = manager(entries("3", "false", "a", "1", "ENUM", "pw"));
        when(pm.getComment("count")).thenReturn("# how many");
        PropertyRenderer r = mock(PropertyRenderer.class);
        when(r.getNewValue("count")).thenReturn("x");
        PropertyWriter w = new PropertyWriter();
        try {
            w.computeProperties(pm, r);
            fail();
        } catch (Exception e) {
            assertEquals("Validation failed: Illegal value for count, was 'x', expected type: int", e.getMessage());
        }
        when(r.getNewValue("count")).thenReturn("4");
        // CRLF inside a value must be written as the two characters backslash-n, and each
        // backslash must be doubled. So the value l1, line break, l2, backslash, x is written as
        // text=l1\nl2\\x.
        when(r.getNewValue("text")).thenReturn("l1\r\nl2\\x");
        when(r.getNewValue("mode")).thenReturn("ENUM");
        String out = w.getConfiguration(w.computeProperties(pm, r));
        // the output starts with a header that has a comment line. The comment from getComment is
        // written on the line above count.
        assertTrue(out.startsWith("#saved from UI\r\n#on "));
        assertTrue(out.endsWith("\r\n# how many\r\ncount=4\r\nflag=false\r\ntext=l1\\nl2\\\\x\r\n"));
    }

    static void type(FComponent c, String text) {
        c.handleClientSideEvent(new FEvent(FEvent.EventType.INPUT_CHANGED, text));
    }

    /**
     * getRow adds the input components to box in entry order, so indexes 0 to 5 of getComponents
     * are count through secret. The template renders one table row per entry with the name, the
     * component anchor and the description. The multiline text gets 5 rows, the enum lists the
     * constants of ConfigDoc.Type, and an unknown property gives null.
     */
    @Test
    public void rendererBuildsRowsForEachTypeAndValidates() throws Exception {
        FPage page = new FPage("P") {
            public void initializeComponents(HttpServletRequest r) { }
        };
        FContainer box = new FContainer("cfg");
        page.register(box);
        List<ConfigEntry> entries = entries("3", "false", "a\nb", "1,2", "ENUM", "pw");
        PropertyRendererImpl r = new PropertyRendererImpl();
        List<PropertyRenderer.Row> rows = new ArrayList<>();
        for (ConfigEntry e : entries)
            rows.add(r.getRow(e, box));
        box.setStringTemplateClazz(r.getStringTemplateClass());
        box.setStringTemplateParameter("rows", rows);
        List<FComponent> in = new ArrayList<>(box.getComponents());
        assertTrue(box.render().startsWith("<table class=\"configTab\">\n<tr><td>count</td><td>" + in.get(0).htmlAnchor() + "</td><td>how many</td></tr>"));
        assertTrue(in.get(2).render().contains("rows=\"5\""));
        assertTrue(in.get(4).render().contains("<option>STRING</option><option>INTEGER</option>"));
        assertTrue(in.get(5).render().contains("type=\"password\""));
        assertEquals("1,2", r.getNewValue("list"));
        assertEquals("ENUM", r.getNewValue("mode"));
        assertNull(r.getNewValue("other"));
        assertTrue(r.validate());

        List<FComponent> listRows = ((FMultiTextfieldInput) in.get(3)).getAllEditRows();
        // each bad value must make validate fail, and the good value must make it pass again. The
        // fields are count, flag and the second row of the list.
        FComponent[] fields = { in.get(0), in.get(1), listRows.get(1) };
        String[] bad = { "x", "maybe", "z" }, good = { "4", "true", "" };
        for (int i = 0; i < 3; i++) {
            type(fields[i], bad[i]);
            assertFalse(r.validate());
            type(fields[i], good[i]);
            assertTrue(r.validate());
        }
        PropertyWriter w = new PropertyWriter();
        String out = w.getConfiguration(w.computeProperties(manager(entries), r));
        // the old list '1,2' had its second row emptied, and the empty row is skipped, so list=1.
        // count and flag carry the newly typed values.
        assertTrue(out.endsWith("count=4\r\nflag=true\r\ntext=a\\nb\r\nlist=1\r\n"));
    }

    /**
     * the test writes to the real config source file, so the bytes are saved first and written
     * back in finally, followed by a reload. A log4j appender on the writer's logger captures its
     * update message. Config must report the new value right after write.
     */
    @Test
    public void advancedWriterWritesConfigFileAndReloads() throws Exception {
        Path file = Paths.get(Config.getConfig().getSourcePath());
        byte[] saved = Files.readAllBytes(file);
        StringWriter log = new StringWriter();
        Logger.getLogger(PropertyWriterAdvanced.class.getName()).addAppender(new WriterAppender(new SimpleLayout(), log));
        try {
            PropertyManager pm = new PropertyManager();
            String comment = pm.getComment("ajaxDebug");
            assertTrue(comment.startsWith("#"));
            PropertyRenderer r = mock(PropertyRenderer.class);
            when(r.getNewValue("ajaxDebug")).thenReturn("true");
            PropertyWriterAdvanced w = new PropertyWriterAdvanced();
            w.write(w.computeProperties(pm, r));
            assertTrue(Config.getConfig().isAjaxDebug());
            assertTrue(log.toString().contains("Updated <i>ajaxDebug</i> from \"false\" to \"true\""));
            assertTrue(new String(Files.readAllBytes(file), "UTF-8").contains("ajaxDebug=true\r\n"));
            // the next round keeps the comment and takes no header line for one
            pm = new PropertyManager();
            ConfigEntry e = pm.getConfigurationProperties().stream().filter(c -> c.getPropertyName().equals("ajaxDebug")).findFirst().get();
            assertEquals("true", e.getOldValue());
            // the runtime type here is primitive boolean, not Boolean.
            assertEquals(boolean.class, e.getRuntimeType());
            assertTrue(e.isFromConfigProp());
            assertEquals(comment, pm.getComment("ajaxDebug"));
        } finally {
            Files.write(file, saved);
            Config.reloadConfig();
        }
    }
}
