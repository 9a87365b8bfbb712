/*
 * Builds a table demo page with two FTable instances and a button. The first table shows a
 * 24000-row, seven-column people model from createTableModel, with filtering, CSV export, row
 * highlighting and resizing switched on. The button replaces that table's model with a freshly
 * built one. The second table shows a two-column model from getTM whose cells include checkboxes
 * and labels. The id field is shared by every createTableModel call, so button ids keep growing
 * across model rebuilds.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTable;
import com.elsatix.ajax.models.FTableModel;
import com.elsatix.util.Rand;

import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FTable2Page extends FPage {
	
	private static final Logger logger = Logger.getLogger(FTable2Page.class.getName());

	public FTable2Page(String id) {
		super(id);
	}

	public void initializeComponents(HttpServletRequest request) {
		FTableModel tm = createTableModel();
		
		final FTable table=new FTable("demoTable1", tm, 10, null);

		// Seven widths and seven flags, one for each column added in createTableModel; only the
		// last column, which holds FButton cells, gets false.
		table.setColumnWidth(new double[] { 20, 15, 12, 12, 13, 20, 20 });
		table.setSortable(false);
		table.setResizeable(true);
		table.setSortableColumns( new boolean[] {true, true, true, true, true, true, false});

		table.setEnforceShowTableControl(true);
		table.setEnableFilter(true);
		table.setShowTableHead(true);
		table.setShowCSVExport(true);
		
		table.setHighlightrow(true);
		register(table);
		FButton btn = new FButton("updateTmBtn", "update Table") {
			public void onClick() {
				// Builds a whole new model on each click, so last names get new random capitals
				// and link button ids continue from the id counter.
				table.updateModel(createTableModel());
			}
		};
		btn.setClazz("");
		
		
    	register(btn);
    	createAndRegisterFComponentTable();
        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
        
	}
	
	/**
	 * 3000 iterations with two rows each give 6000 rows; for i=2 the rows are "mytest2 4" with
	 * false as the checkbox's third argument (2%4 is 2), then "test4" with label id "lb12".
	 */
	private FTableModel getTM(){
		FTableModel model = new FTableModel();
        model.addColumn("Label");
        model.addColumn("Component");
        for (int i = 0; i < 3000; i++) {
        	
                model.addRow(new Object[]{
        			"mytest"+i+" "+i*i, 
        			new FCheckBox("cb1"+Rand.getFluidUUID(), "", i%4==0){
					public void onClick(){
							logger.trace("clicked me "+getId());
						super.onClick();
					}
        			}
        	});
                
                model.addRow(new Object[]{
                			"test"+i*2, 
                			new FLabel("lb1"+i, "MyLabelText")
                	});
        }
        return  model;
    }
	
    private void createAndRegisterFComponentTable() {
		// The width array has two entries, one for each column of getTM.
		final FTable table=new FTable("componentTable", getTM(), 10, new double[]{50, 50});
		table.setNumberOfRows(10);
		register(table);
	}
    
    char randomCapital(){
    	// 0.5 plus Math.random()*25 lies in [0.5, 25.5), so the cast yields 0 to 25 and the char
    	// 'A' to 'Z'; a random value of 0.3 gives 8.0, then 73, then 'I'. 'A' and 'Z' each come
    	// from half-width ranges, below 0.02 and at or above 0.98.
    	return (char) (65+(int)(0.5+Math.random()*25));
    }
    String threeRandomCapitals(){
    	return ""+randomCapital()+randomCapital()+randomCapital();
    }
    
	private FTableModel createTableModel() {
		FTableModel tm = new FTableModel();
		tm.addColumn("Lastname", "Last Name");
		tm.addColumn("Firstname", "First Name");
		tm.addColumn("City");
		tm.addColumn("Salary", "Salary");
		tm.addColumn("On Payroll", "On Payroll");
		tm.addColumn("Date of birth", "Date of birth");
		tm.addColumn("Homepage", "Homepage");
		
		SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd");
		// Each loop iteration adds 12 rows, so 2000 iterations give 24000 rows and 24000 link
		// buttons.
		int maxRows=2000;
		try {
			// With maxRows at 2000 both tests hold, so the first names are "Charly" and "Maria",
			// and maxRows<400 further down is false.
			String biggerThan500= maxRows>500 ? "Charly" : "Richard";
			String biggerThan200= maxRows>200 ? "Maria" : "Josef";
			
			for(int i=0; i<maxRows; i++){
				// Salary here is 1.0*maxRows, or 2000.0; the fourth row below uses 2.0*maxRows, or
				// 4000.0.
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Müller",
						"Martin", 
						"Hamburg", 
						1.0*maxRows, 
						true,
						df.parse("1972-06-24"),
						createSortCellForLink("myLink.htm?id=1","A link to my private homepage", "Martin's Homepage")
				});
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Maier", 
						biggerThan500, 
						"München",
						5000.0,
						maxRows>500,
						df.parse("2000-06-24"),
						createSortCellForLink("myLink.htm?id=2","A link to my private homepage", "Peter's Homepage")
				});
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Schmidt",
						biggerThan200, 
						"München",
						6000.4,
						true,
						df.parse("1986-06-24"),
						createSortCellForLink("myLink.htm?id=3","A link to my private homepage", "Maria's Homepage")
				});
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Schneider",
						"Peter", 
						"München",
						2.0*maxRows,
						false,
						df.parse("1975-06-24"),
						createSortCellForLink("myLink.htm?id=4","A link to my private homepage", "Peter's Homepage")
				});
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Schneider",
						"Thorsten", 
						"München",
						12345.67,
						false,
						df.parse("1978-06-24"),
						createSortCellForLink("myLink.htm?id=5","A link to my private homepage", "Thorsten's Homepage")
				});
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Schneider", 
						"Angela", 
						"München",
						25000.0,
						maxRows<400,
						df.parse("1972-06-24"),
						createSortCellForLink("myLink.htm?id=6","A link to my private homepage", "Angela's Homepage")
				});
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Schneider",
						"Monika", 
						"München",
						12.0,
						false,
						df.parse("1973-06-24"),
						createSortCellForLink("myLink.htm?id=7","A link to my private homepage", "Monika's Homepage")
				});
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Schneider",
						"Markus", 
						"München",
						14123.23,
						true,
						df.parse("1972-06-24"),
						createSortCellForLink("myLink.htm?id=8","A link to my private homepage", "Peter's Homepage")
				});
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Maier", 
						"Thomas", 
						"Dortmund",
						15151.15,
						true,
						df.parse("1978-06-24"),
						createSortCellForLink("myLink.htm?id=5","A link to my private homepage", "Thorsten's Homepage")
				});
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Maier", 
						"Heinz", 
						"München",
						16161.16,
						true,
						df.parse("1972-06-24"),
						createSortCellForLink("myLink.htm?id=6","A link to my private homepage", "Angela's Homepage")
				});
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Maier", 
						"Stefan", 
						"München",
						12121.12,
						false,
						df.parse("1973-06-24"),
						createSortCellForLink("myLink.htm?id=7","A link to my private homepage", "Monika's Homepage")
				});
				tm.addRow(new Object[] {
						threeRandomCapitals() + " Schmidt",
						"Laura", 
						"München",
						11111.11,
						false,
						df.parse("1972-06-24"),
						createSortCellForLink("myLink.htm?id=8","A link to my private homepage", "Peter's Homepage")
				});
			}
			
		} catch (Exception ignore) {}

		// An exception from the date parsing inside the loop ends the filling early; the rows
		// already added are still returned.
		return tm;
	}
	
	/**
	 * Counter for link button ids, kept on the page instance so it is not reset between models. It
	 * is incremented before use, so the first button is "btn1", the first model uses btn1 to
	 * btn24000 and the first update starts at btn24001.
	 */
	int id=0;
	
	/**
	 * Creates a button with a unique id, labelled with the link name.
	 * The link target and tooltip are not used.
	 */
	private Object createSortCellForLink(String value,String tooltip, String linkname) {
		id++;
		return new FButton("btn"+id, linkname){
			public void onClick(){
			}
		};
    }
}
