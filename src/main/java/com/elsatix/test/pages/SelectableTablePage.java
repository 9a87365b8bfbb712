/*
 * Shows two tables, each with ten random rows made of two 3-character alphanumeric strings. One
 * table allows a single selected row and the other allows several. Each table's model is an
 * anonymous FSelectableTableModel that defines two columns, adds rows with an associated string,
 * and reacts to selection changes by updating its own label. The tables and both labels are
 * registered with the page only after the models are set.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTable;
import com.elsatix.ajax.models.FSelectableTableModel;
import com.elsatix.util.Rand;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class SelectableTablePage extends FPage {

	public SelectableTablePage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		FTable tableSg = new FTable("tableSingle");
        tableSg.setNumberOfRows(6);
		FTable tableMulti = new FTable("tableMulti");
        tableMulti.setNumberOfRows(6);
        
        // The labels are final so that the anonymous models below can refer to them.
        final FLabel selectedSg = new FLabel("selectedSingle");
        final FLabel selectedMulti = new FLabel("selectedMulti");

		// Selecting single object feature
		tableSg.setModel( new FSelectableTableModel<String>()
		{

			private static final long	serialVersionUID	= 1L;

			@Override
			public void addColumns()
			{
				addColumn("Column 1");
				addColumn("Column two");
			}

			@Override
			public void populateWithData()
			{
	            for (int i = 0; i < 10; i++)
	            {
	            	String a = Rand.nextAlphaNumericString(3);
	            	String b = Rand.nextAlphaNumericString(3);
	            	// Each row keeps the pair as cells and associates the string "a (b)". For a =
	            	// x1Z and b = 9qQ, the selection handlers receive "x1Z (9qQ)".
	            	addRow(new String[]{a,b}, a + " (" + b + ")");
	            }
			}

			@Override
			protected void onRowSelection(String associated)
			{
				// The single-select label shows the selected row's associated string and is
				// cleared again on unselection.
				selectedSg.setTextAndRefresh(associated.toString());
			}

			@Override
			protected void onRowUnselection(String associated)
			{
				selectedSg.setTextAndRefresh("");
			}

			@Override
			public boolean allowMultipleSelection()
			{
				return false;
			}
		});
		
		// Selecting multiple objects feature
		tableMulti.setModel( new FSelectableTableModel<String>()
		{

			private static final long	serialVersionUID	= 1L;

			@Override
			public void addColumns()
			{
				addColumn("Column 1");
				addColumn("Column two");
			}

			@Override
			public void populateWithData()
			{
	            for (int i = 0; i < 10; i++)
	            {
	            	String a = Rand.nextAlphaNumericString(3);
	            	String b = Rand.nextAlphaNumericString(3);
	            	addRow(new String[]{a,b}, a + " (" + b + ")");
	            }
			}

			@Override
			protected void onRowSelection(String associated)
			{
				updateSelectedList();
			}

			@Override
			protected void onRowUnselection(String associated)
			{
				updateSelectedList();
			}
			
			// Rebuilds the label from getSelectedObjects() on every selection or unselection, so
			// removed rows disappear from the text. Two selected rows ab1 (c2d) and e3f (g4h) give
			// "ab1 (c2d) / e3f (g4h) / ", with a trailing separator. No selection gives an empty
			// label.
			protected void updateSelectedList()
			{
				List<String> selected = getSelectedObjects();
				String temp = "";
				for( String selectedObject: selected )
				{
					temp += selectedObject + " / ";
				}
				selectedMulti.setTextAndRefresh(temp);
			}

			@Override
			public boolean allowMultipleSelection()
			{
				return true;
			}
		});
		
		// adding components
		register(tableSg);
		register(tableMulti);
		register(selectedSg);
		register(selectedMulti);

		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);
	}
}
