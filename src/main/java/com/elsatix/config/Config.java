/*
 * Loads settings from config.prop, resolved against the working directory, into one Properties
 * object and answers typed getters with fixed defaults. getConfig builds the shared instance on
 * first use through reloadConfig, which replaces it with a freshly read one; callers still holding
 * the old instance keep its values. A missing file or a read error leaves the properties empty, so
 * the getters return their defaults. The save lock is static, so it stays the same across reloads.
 */
package com.elsatix.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * The settings, read from config.prop in the working directory. Each setting is a getter with a
 * default, documented by {@link ConfigDoc}.
 */
public class Config {

    private static final Logger logger = Logger.getLogger(Config.class);
    private static final String SOURCE = "config.prop";
    /**
     * Static so that every Config instance, old or reloaded, hands out the same lock.
     */
    private static final Lock SAVE_LOCK = new ReentrantLock();
    /**
     * Volatile so a thread reading it in getConfig sees the instance another thread set in
     * reloadConfig.
     */
    private static volatile Config instance;

    private final Properties properties = new Properties();
    private final String sourcePath;

    private Config(String sourcePath) {
        this.sourcePath = sourcePath;
        File file = new File(sourcePath);
        if (!file.exists()) {
            logger.info("no " + file.getAbsolutePath() + ", using the defaults");
            return;
        }
        // The UTF-8 reader lets the file hold non-Latin characters directly; Properties.load on a
        // bare stream would read ISO-8859-1.
        try (InputStream in = new FileInputStream(file); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(r);
        } catch (IOException e) {
            // The error is logged, not thrown, so the instance still exists and falls back to
            // defaults for whatever was not loaded.
            logger.error("failed to read " + file.getAbsolutePath(), e);
        }
    }

    public static Config getConfig() {
        if (instance == null)
            reloadConfig();
        return instance;
    }

    /**
     * reads the config file again
     */
    public static synchronized void reloadConfig() {
        // Builds a new instance instead of refilling the old one, so settings dropped from the
        // file revert to their defaults.
        instance = new Config(SOURCE);
    }

    /**
     * @return the path of the file the settings are read from
     */
    public String getSourcePath() {
        return sourcePath;
    }

    /**
     * @return the lock that guards writing the config file
     */
    public Lock getSaveLock() {
        return SAVE_LOCK;
    }

    private boolean getBoolean(String name, boolean def) {
        String v = properties.getProperty(name);
        // Only a trimmed, case-insensitive "true" gives true: " TRUE " is true, while "yes" or "1"
        // is false, not the default.
        return v == null ? def : Boolean.parseBoolean(v.trim());
    }

    private String getString(String name, String def) {
        // The default is trimmed too; a value of only spaces becomes an empty string rather than
        // the default.
        return properties.getProperty(name, def).trim();
    }

    @ConfigDoc(name = "ajaxDebug", type = ConfigDoc.Type.BOOLEAN, category = "Ajax",
            description = "Scripts act on elements without checking first that they exist")
    public boolean isAjaxDebug() {
        return getBoolean("ajaxDebug", false);
    }

    @ConfigDoc(name = "disableWizardDescription", type = ConfigDoc.Type.BOOLEAN, category = "Wizard",
            description = "Wizards leave out their description step")
    public boolean disableWizardDescription() {
        return getBoolean("disableWizardDescription", false);
    }

    @ConfigDoc(name = "enableResetForWizards", type = ConfigDoc.Type.BOOLEAN, category = "Wizard",
            description = "Wizards show a reset button")
    public boolean enableResetForWizards() {
        return getBoolean("enableResetForWizards", false);
    }

    @ConfigDoc(name = "enableRefererOnFinish", type = ConfigDoc.Type.BOOLEAN, category = "Wizard",
            description = "A finished wizard opens the page it was called from")
    public boolean enableRefererOnFinish() {
        return getBoolean("enableRefererOnFinish", false);
    }

    @ConfigDoc(name = "fallbackOnHistoryBack", type = ConfigDoc.Type.BOOLEAN, category = "Wizard",
            description = "A wizard with no referer goes back in the browser history")
    public boolean fallbackOnHistoryBack() {
        return getBoolean("fallbackOnHistoryBack", false);
    }

    @ConfigDoc(name = "mapApiUrl", category = "Map",
            description = "URL of the map service's browser script; a relative one is taken from the context path")
    public String getMapApiUrl() {
        return getString("mapApiUrl", "mapapi/mapapi.js");
    }

    @ConfigDoc(name = "jdbcUrl", category = "JDBC", description = "JDBC URL of the database that the JDBC browser shows")
    public String getJdbcUrl() {
        return getString("jdbcUrl", "jdbc:h2:mem:elsatix;DB_CLOSE_DELAY=-1");
    }

    @ConfigDoc(name = "jdbcUser", category = "JDBC", description = "User of the JDBC browser's database")
    public String getJdbcUser() {
        return getString("jdbcUser", "sa");
    }

    @ConfigDoc(name = "jdbcPassword", type = ConfigDoc.Type.PASSWORD, category = "JDBC",
            description = "Password of the JDBC browser's database")
    public String getJdbcPassword() {
        return getString("jdbcPassword", "");
    }
}
