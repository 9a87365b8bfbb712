package com.elsatix.ajax.components.configuration;

import com.elsatix.config.Config;
import com.elsatix.config.ConfigDoc;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * The documented settings of {@link Config}: one {@link ConfigEntry} per getter that carries a
 * {@link ConfigDoc}, with the value in force, and the comments written above the properties in
 * Config's file.
 */
public class PropertyManager {

    private static final Logger logger = Logger.getLogger(PropertyManager.class);

    /** the header lines that {@link PropertyWriter} writes; not a comment of a property */
    private static final String SAVED_HEADER = "#saved from UI";

    /**
     * The properties that Config's file sets, with the comment lines above each (null if none);
     * read by {@link #getConfigurationProperties()}.
     */
    private Map<String, String> fileProperties;

    /**
     * One documented setting of {@link Config}.
     */
    public static class ConfigEntry {

        private final ConfigDoc configDoc;
        private final String oldValue;
        private final Class<?> runtimeType;
        private final boolean fromConfigProp;

        ConfigEntry(ConfigDoc configDoc, String oldValue, Class<?> runtimeType, boolean fromConfigProp) {
            this.configDoc = configDoc;
            this.oldValue = oldValue;
            this.runtimeType = runtimeType;
            this.fromConfigProp = fromConfigProp;
        }

        public String getPropertyName() {
            return configDoc.name();
        }

        /**
         * @return the value in force, as text ("" if unset)
         */
        public String getOldValue() {
            return oldValue;
        }

        public ConfigDoc.Type getType() {
            return configDoc.type();
        }

        public ConfigDoc getConfigDoc() {
            return configDoc;
        }

        public String getCategory() {
            return configDoc.category();
        }

        public String getDescription() {
            return configDoc.description();
        }

        public boolean isEditable() {
            return configDoc.editable();
        }

        /**
         * @return the return type of the getter
         */
        public Class<?> getRuntimeType() {
            return runtimeType;
        }

        /**
         * @return whether Config's file sets the property
         */
        public boolean isFromConfigProp() {
            return fromConfigProp;
        }
    }

    /**
     * @return the documented settings with the values now in force, by category and name
     */
    public List<ConfigEntry> getConfigurationProperties() {
        Config config = Config.getConfig();
        fileProperties = readFile(config.getSourcePath());
        List<ConfigEntry> res = new ArrayList<>();
        for (Method m : Config.class.getMethods()) {
            ConfigDoc doc = m.getAnnotation(ConfigDoc.class);
            if (doc == null || m.getParameterCount() > 0 || Modifier.isStatic(m.getModifiers()))
                continue;
            try {
                res.add(new ConfigEntry(doc, toText(m.invoke(config), doc), m.getReturnType(),
                        fileProperties.containsKey(doc.name())));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read setting " + doc.name(), e);
            }
        }
        res.sort(Comparator.comparing(ConfigEntry::getCategory).thenComparing(ConfigEntry::getPropertyName));
        return res;
    }

    /**
     * @return the comment line(s) above the property in Config's file, CRLF-separated, or null
     */
    public String getComment(String propertyName) {
        if (fileProperties == null)
            fileProperties = readFile(Config.getConfig().getSourcePath());
        return fileProperties.get(propertyName);
    }

    private static String toText(Object value, ConfigDoc doc) {
        if (value == null)
            return "";
        if (value instanceof Object[])
            return StringUtils.join((Object[]) value, doc.separator());
        if (value instanceof Collection)
            return StringUtils.join((Collection<?>) value, doc.separator());
        if (value instanceof Enum)
            return ((Enum<?>) value).name();
        return value.toString();
    }

    /**
     * @return the properties the file sets, each with the comment lines right above it
     */
    private static Map<String, String> readFile(String path) {
        Map<String, String> res = new HashMap<>();
        File file = new File(path == null ? "config.prop" : path);
        if (!file.exists())
            return res;
        try {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            StringBuilder comment = new StringBuilder();
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                String trimmed = line.trim();
                if (trimmed.isEmpty()) {
                    comment.setLength(0);
                } else if (trimmed.equals(SAVED_HEADER) && i + 1 < lines.size() && lines.get(i + 1).startsWith("#on ")) {
                    i++;
                } else if (trimmed.startsWith("#") || trimmed.startsWith("!")) {
                    comment.append(comment.length() > 0 ? "\r\n" : "").append(line);
                } else {
                    while (continues(line) && i + 1 < lines.size())
                        line += "\n" + lines.get(++i);
                    Properties p = new Properties();
                    p.load(new StringReader(line));
                    for (String key : p.stringPropertyNames())
                        res.put(key, comment.length() > 0 ? comment.toString() : null);
                    comment.setLength(0);
                }
            }
        } catch (IOException e) {
            logger.error("cannot read " + file.getAbsolutePath(), e);
        }
        return res;
    }

    /**
     * @return whether the line ends in an odd number of backslashes, i.e. goes on in the next line
     */
    private static boolean continues(String line) {
        int n = 0;
        for (int i = line.length() - 1; i >= 0 && line.charAt(i) == '\\'; i--)
            n++;
        return n % 2 == 1;
    }
}
