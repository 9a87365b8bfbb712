/*
 * Fills a two-column table model with six fixed key/value rows and shows it in an FKeyValueTable
 * with sorting, resizing and the table control switched off. A tab pane is registered after the
 * table.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FKeyValueTable;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.models.FTableModel;

import javax.servlet.http.HttpServletRequest;

public class FKeyValueTablePage extends FPage {

    public FKeyValueTablePage(String id) {
        super(id);
    }

    @Override
    public void initializeComponents(HttpServletRequest request) {
        FTableModel tm = new FTableModel();
        tm.addColumn("Title of this Table");
        tm.addColumn("");

        tm.addRow(new Object[] {"Key1", "Value1"});
        tm.addRow(new Object[] {"Key2", "Value2"});
        tm.addRow(new Object[] {"Key3", "Value3"});
        tm.addRow(new Object[] {"Key4", "Value4"});
        tm.addRow(new Object[] {"Key5", "Value5"});
        tm.addRow(new Object[] {"Key6", "..."});

        FKeyValueTable table = new FKeyValueTable("demoTable1", tm);
        // Widths 30 and 70 add up to 100; this array and the sortable-columns array each give one
        // entry per model column.
        table.setColumnWidth(new double[] {30, 70});
        table.setSortable(false);
        table.setResizeable(false);
        table.setSortableColumns(new boolean[] {false, false});
        table.setEnforceShowTableControl(false);
        register(table);

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
    }
}
