/*
 * Lets the user browse a database over JDBC. Each render reads the table list from the database
 * metadata and draws one link per table; a click sends a GENERIC event carrying that table's index
 * in the list. handleClientSideEvent resolves the index against the tables read at the last
 * render. showTable then queries up to MAX_ROWS rows into a fresh FTable child named "rows", and
 * populateView redraws. Connection settings come from Config, and each read opens and closes its
 * own connection; errors are logged and their messages shown above the rows.
 */
package com.elsatix.ajax.components;

import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.models.FTableModel;
import com.elsatix.config.Config;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Browses the database that the JDBC settings name (jdbcUrl, jdbcUser, jdbcPassword): lists its
 * tables as the database's metadata gives them, and shows the rows of the table the user picks
 * in an {@link FTable}.
 */
public class JDBCBrowser extends FContainer {

    private static final Logger logger = Logger.getLogger(JDBCBrowser.class);
    /**
     * Upper bound on the rows loaded into the table; the driver drops the rest without notice.
     */
    private static final int MAX_ROWS = 1000;

    /** schema and name of each listed table, as last read from the metadata */
    private final List<String[]> tables = new ArrayList<>();
    /**
     * Heading shown above the rows, prefixed with the schema when the table has one; null until a
     * table is picked.
     */
    private String selected;
    /**
     * Message of the last failed row query; each showTable clears it first.
     */
    private String error;

    public JDBCBrowser(String id) {
        super(id);
    }

    private static Connection connect() throws SQLException {
        Config c = Config.getConfig();
        return DriverManager.getConnection(c.getJdbcUrl(), c.getJdbcUser(), c.getJdbcPassword());
    }

    /**
     * GENERIC with argument "table:i" shows the rows of the i-th listed table
     */
    @Override
    public void handleClientSideEvent(FEvent event) {
        String arg = event.getArgument();
        if (event.getType() != FEvent.EventType.GENERIC || arg == null || !arg.startsWith("table:")) {
            super.handleClientSideEvent(event);
            return;
        }
        try {
            // 6 is the length of "table:", so "table:3" picks index 3; a non-number or an index
            // outside the list throws and is only logged.
            showTable(tables.get(Integer.parseInt(arg.substring(6))));
        } catch (RuntimeException e) {
            logger.warn("no table " + arg, e);
        }
        // Runs even after a failed lookup, so the view is redrawn either way.
        populateView();
    }

    private void showTable(String[] table) {
        FTableModel model = new FTableModel();
        error = null;
        try (Connection con = connect(); Statement st = con.createStatement()) {
            // A driver that cannot quote identifiers returns a space; trimming turns it into the
            // empty string, which quote treats as no quoting.
            String q = con.getMetaData().getIdentifierQuoteString().trim();
            st.setMaxRows(MAX_ROWS);
            // Schema and name are quoted separately, with embedded quote characters doubled: with
            // q = " the schema s and table a"b give "s"."a""b".
            String name = (table[0] == null ? "" : quote(table[0], q) + ".") + quote(table[1], q);
            try (ResultSet rs = st.executeQuery("SELECT * FROM " + name)) {
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++)
                    model.addColumn(md.getColumnLabel(i));
                while (rs.next()) {
                    Object[] row = new Object[md.getColumnCount()];
                    for (int i = 0; i < row.length; i++)
                        row[i] = rs.getString(i + 1);
                    model.addRow(row);
                }
            }
        } catch (SQLException e) {
            logger.warn("cannot read table " + table[1], e);
            // On failure the new table still replaces the old one, holding whatever columns and
            // rows were read before the error.
            error = e.getMessage();
        }
        selected = (table[0] == null ? "" : table[0] + ".") + table[1];
        // Removing first keeps a single child with the id rows.
        remove("rows");
        add(new FTable("rows", model));
    }

    private static String quote(String identifier, String q) {
        return q.isEmpty() ? identifier : q + identifier.replace(q, q + q) + q;
    }

    /**
     * @return why the tables cannot be read, or null
     */
    private String readTables() {
        tables.clear();
        // A null catalog, a null schema pattern, the name pattern % and null types ask for every
        // table of every kind the driver reports.
        try (Connection con = connect(); ResultSet rs = con.getMetaData().getTables(null, null, "%", null)) {
            while (rs.next())
                tables.add(new String[] { rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME") });
        } catch (SQLException e) {
            logger.warn("cannot list the tables", e);
            return e.getMessage();
        }
        return null;
    }

    @Override
    public String render() {
        // Reading on every render keeps the link indexes in step with the list the next event
        // looks up.
        String listError = readTables();
        StringBuilder sb = new StringBuilder("<div class=\"jdbcbrowser-tables\">");
        for (int i = 0; i < tables.size(); i++) {
            String[] t = tables.get(i);
            String name = StringEscapeUtils.escapeHtml((t[0] == null ? "" : t[0] + ".") + t[1]);
            sb.append("<a href=\"#\" onclick=\"catchEventId('").append(getId()).append("',0,'table:").append(i)
                    .append("');return false;\">").append(name).append("</a><br>");
        }
        sb.append("</div><div class=\"jdbcbrowser-rows\">");
        // The listing error and the last query error can both show at once.
        for (String e : new String[] { listError, error })
            if (e != null)
                sb.append("<div class=\"error\">").append(StringEscapeUtils.escapeHtml(e)).append("</div>");
        if (selected != null)
            sb.append("<h3>").append(StringEscapeUtils.escapeHtml(selected)).append("</h3>");
        // super.render() draws the container's children, including the rows table.
        return sb.append(super.render()).append("</div>").toString();
    }
}
