/*
 * Builds four identical demo tables whose tooltip cells come from one shared ToolTip2, plus a tab
 * pane. Each table is made under a different pair of whole-width and attach-to-parent settings.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTable;
import com.elsatix.ajax.components.ToolTip2;
import com.elsatix.ajax.models.FTableModel;

import javax.servlet.http.HttpServletRequest;

public class ToolTip2Page extends FPage {

	public ToolTip2Page(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {

		ToolTip2 tt2 = getToolTip2Instance();
		
		// The flags are read when demotable calls generate, so they must be set before each call;
		// the four calls cover every combination of the two flags.
		tt2.setWholeWidth(false);
		tt2.setAttachToParent(false);
		demotable(tt2, "demoTable1");
		
		tt2.setWholeWidth(false);
		tt2.setAttachToParent(true);
		demotable(tt2, "demoTable2");
		
		tt2.setWholeWidth(true);
		tt2.setAttachToParent(false);
		demotable(tt2, "demoTable3");
		
		tt2.setWholeWidth(true);
		tt2.setAttachToParent(true);
		demotable(tt2, "demoTable4");
		
		FTabPane tabPane = new FTabPane("tabPane0");
		this.register(tabPane);
	}
	
	/**
	 * Builds a four-column, four-row model in which some cells are tooltip markup from tt2, tagged
	 * with the table id, then registers an FTable under that id.
	 */
	private void demotable(ToolTip2 tt2, String id) {
		FTableModel tm = new FTableModel();

		tm.addColumn("Lastname");
		tm.addColumn("Firstname");
		tm.addColumn("City", "something like a big village");
		tm.addColumn("Date of birth");

		// The doubled backslash leaves a literal backslash before the apostrophe in the tooltip
		// text.
		tm.addRow(new Object[] {
				"Müller",
				"Martin",
				tt2.generate("Hamburg", "is a great & beautiful city!", id),
				tt2.generate("1980-12-01",
						"This is a thursday, isn\\'t it?", id) });
		tm.addRow(new Object[] { "Maier", "Peter", "München", "1972-06-24" });
		tm.addRow(new Object[] { "Schmidt", "Maria", "München", "1972-06-24" });
		tm.addRow(new Object[] {
				"Schneider",
				"Peter",
				tt2
						.generate(
								"München",
								"This tooltip has 500ms delay. <br />Oh, we can do pictures:<br /><img src=\""
												+ this.getContextPath()
												+ "/ajax/icons/delete.png\" height=\"202\" width=\"200\"/>",
								id, 500), "1972-06-24" });


		FTable table = new FTable(id, tm);
		// Four columns at 25 each give a total of 100.
		table.setColumnWidth(new double[] { 25, 25, 25, 25 });
		table.setSortable(false);
		table.setResizeable(true);
		table.setSortableColumns(new boolean[] { true, true, true, false});
		table.setEnforceShowTableControl(true);
		table.setNumberOfRows(4);
		table.setShowTableHead(true);
		this.register(table);
	}

}
