package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.configuration.PropertyManager;
import com.elsatix.ajax.components.configuration.PropertyManager.ConfigEntry;
import com.elsatix.ajax.components.configuration.PropertyRenderer;
import com.elsatix.ajax.components.configuration.PropertyWriter;
import com.elsatix.ajax.components.configuration.PropertyWriterAdvanced;
import com.elsatix.config.Config;
import com.elsatix.config.ConfigDoc;
import com.elsatix.config.ConfigDoc.Type;

import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class Issue11ConfigTest {

    @ConfigDoc(name = "count", type = Type.INTEGER)
    public int count() { return 0; }

    @ConfigDoc(name = "text", type = Type.MULTILINE_TEXT)
    public String text() { return ""; }

    @ConfigDoc(name = "flag", type = Type.BOOLEAN)
    public boolean flag() { return false; }

    /** an entry documented by the method of this class with the name */
    static ConfigEntry entry(String method, String old) throws Exception {
        Method m = Issue11ConfigTest.class.getMethod(method);
        ConfigDoc doc = m.getAnnotation(ConfigDoc.class);
        ConfigEntry e = mock(ConfigEntry.class);
        when(e.getConfigDoc()).thenReturn(doc);
        when(e.getPropertyName()).thenReturn(doc.name());
        when(e.getType()).thenReturn(doc.type());
        when(e.getOldValue()).thenReturn(old);
        doReturn(m.getReturnType()).when(e).getRuntimeType();
        when(e.isFromConfigProp()).thenReturn(true);
        when(e.isEditable()).thenReturn(true);
        return e;
    }

    /** a renderer that answers the given new values */
    static PropertyRenderer renderer(Map<String, String> values) {
        return new PropertyRenderer() {
            public String getNewValue(String name) { return values.get(name); }
            public String getStringTemplateClass() { return null; }
            public Row getRow(ConfigEntry e, FContainer c) { return null; }
            public boolean validate() { return true; }
        };
    }

    @Test
    public void computesAndWritesChangedSettings() throws Exception {
        List<ConfigEntry> entries = Arrays.asList(entry("count", "3"), entry("text", "a"), entry("flag", "false"));
        PropertyManager pm = mock(PropertyManager.class);
        when(pm.getConfigurationProperties()).thenReturn(entries);
        when(pm.getComment("count")).thenReturn("# how many");
        Map<String, String> values = new HashMap<>();
        values.put("count", "x");
        PropertyWriter w = new PropertyWriter();
        try {
            w.computeProperties(pm, renderer(values));
            fail();
        } catch (Exception e) {
            assertEquals("Validation failed: Illegal value for count, was 'x', expected type: int", e.getMessage());
        }
        values.put("count", "4");
        values.put("text", "l1\r\nl2\\x");
        List<PropertyWriter.Property> props = w.computeProperties(pm, renderer(values));
        assertFalse(props.get(2).changed);
        String out = w.getConfiguration(props);
        assertTrue(out.startsWith("#saved from UI\r\n#on "));
        assertTrue(out.endsWith("\r\n# how many\r\ncount=4\r\ntext=l1\\nl2\\\\x\r\nflag=false\r\n"));
    }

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
            Map<String, String> values = new HashMap<>();
            values.put("ajaxDebug", "true");
            PropertyWriterAdvanced w = new PropertyWriterAdvanced();
            w.write(w.computeProperties(pm, renderer(values)));
            assertTrue(Config.getConfig().isAjaxDebug());
            assertTrue(log.toString().contains("Updated <i>ajaxDebug</i> from \"false\" to \"true\""));
            String written = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            assertTrue(written.contains("ajaxDebug=true\r\n"));
            // the second round keeps the comment and does not take the saved header for one
            pm = new PropertyManager();
            ConfigEntry e = pm.getConfigurationProperties().stream().filter(c -> c.getPropertyName().equals("ajaxDebug")).findFirst().get();
            assertEquals("true", e.getOldValue());
            assertEquals(boolean.class, e.getRuntimeType());
            assertTrue(e.isFromConfigProp());
            assertEquals(comment, pm.getComment("ajaxDebug"));
        } finally {
            Files.write(file, saved);
            Config.reloadConfig();
        }
    }
}
