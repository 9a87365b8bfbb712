/*
 * Shows a selectable table over a model with three columns and ten rows, and the model allows only
 * single selection. Two control buttons print the model's selected object when clicked, so they
 * report whatever row is selected at that moment.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FSelectableTable;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.models.FSelectableTableModel;

import javax.servlet.http.HttpServletRequest;

public class FSelectableTablePage extends FPage{
	
	public FSelectableTablePage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		FSelectableTableModel<String> tm = createTableModel();
		FSelectableTable<String> table = new FSelectableTable<String>("demoTable1", tm);
		register(table);
		
		
		FButton btn1 = new FButton("btn1", "Button 1") {
			@Override
			public void onClick() {
				// tm is captured here, so it must stay effectively final.
				System.out.println("Button 1 click, selected row: " + tm.getSeletedObject());
			}
		};
		table.addControlComponent(btn1);
		
		FButton btn2 = new FButton("btn2", "Button 2") {
			@Override
			public void onClick() {
				System.out.println("Button 2 click, selected row: " + tm.getSeletedObject());
			}
		};
		table.addControlComponent(btn2);
		
		// row with tab controller
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	
	}
	
	private FSelectableTableModel<String> createTableModel() {
		// populateWithData is left empty; the rows are added with addRow after the model is built.
		FSelectableTableModel<String> tm = new FSelectableTableModel<String>() {
			private static final long serialVersionUID = 1L;
			@Override
			public void addColumns() {
				addColumn("Column1");
				addColumn("Column2");
				addColumn("Column3");
			}

			@Override
			public void populateWithData() {
			}
			
			@Override
			public boolean allowMultipleSelection() { return false; }
		};
		// For i = 3 the row is colum_3_1, colum_3_2 and a button btn_3_1 captioned colum_3_2,
		// keyed Row3.
		for (int i=0; i<10; i++) {
			final FButton btn = new FButton("btn_" + i +"_1", "colum_" + i +"_2") {
				
				public void onClick() {
					System.out.println("Click");
				}
				
			};
			tm.addRow(new Object[]{"colum_" + i +"_1",
					"colum_" + i +"_2",
					btn}, "Row" + i);
		}
		return tm;
	}

}
