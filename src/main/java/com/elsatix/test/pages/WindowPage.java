/*
 * Builds a three-column Window with a label in the first column and a 40-row table of random
 * values in the third, leaving the second empty, then registers a tab pane. Only the window is
 * registered directly; the label and table are added through its columns.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTable;
import com.elsatix.ajax.components.Window;
import com.elsatix.ajax.helper.HtmlString;
import com.elsatix.ajax.models.FTableModel;
import com.elsatix.util.Rand;

import javax.servlet.http.HttpServletRequest;

public class WindowPage extends FPage {

	public WindowPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		Window win = new Window("windowwrapper", 3);
		// The three widths add up to 90%.
		win.setColumnWidth(0, "15%");
		win.setColumnWidth(1, "15%");
		win.setColumnWidth(2, "60%");
		register(win);
		
		FLabel l = new FLabel("l1", "Label Text");
		win.addToColumn(0, l);
		
		
		FTableModel tm = new FTableModel();
		tm.addColumn("Col1");
		tm.addColumn("Col2");
		// Each of the 40 rows holds two fresh values from Rand.getFluidUUID, wrapped as
		// HtmlString.
		for (int i=0;i<40;i++) {
			tm.addRow(new Object[]{ new HtmlString(Rand.getFluidUUID()),new HtmlString(Rand.getFluidUUID())});
		}
		
		// create a simple FTable and show it in the third column
		FTable table = new FTable("demoTable1", tm);
		table.setColumnWidth(new double[] { 50,50 });
		table.setSortable(false);
		table.setResizeable(true);
		table.setSortableColumns(new boolean[] { true, true});
		table.setEnforceShowTableControl(true);
		table.setNumberOfRows(-1);
		table.setShowTableHead(true);
		win.addToColumn(2, table);

		FTabPane tabPane = new FTabPane("tabPane0");
		this.register(tabPane);
	}

}
