/*
 * Builds a demo page that shows the same four tabs, three text labels and a table, in two panes:
 * an FTabPane2 and an FTabPane2Lazy. Each pane is registered before its tabs are added. getTM is
 * called separately for each table, so the two tables hold distinct 1800-row models.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTabPane2;
import com.elsatix.ajax.components.FTabPane2Lazy;
import com.elsatix.ajax.components.FTable;
import com.elsatix.ajax.models.FTableModel;
import com.elsatix.util.Rand;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FTabPane2Page extends FPage {

	private static final Logger logger = Logger.getLogger(FTabPane2Page.class.getName());
	
	public FTabPane2Page(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		
        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);

        // tabPanes
        
        final FTabPane2 tabPane2Demo = new FTabPane2("tabPane2Demo");
        register(tabPane2Demo);
        
        FLabel label = new FLabel("label1");
        label.setText("This is some component content for tab 1");
        tabPane2Demo.addTab("Tab 1 Title", label);
        
        FLabel label2 = new FLabel("label2");
        label2.setText("This is some component content for tab 2");
        tabPane2Demo.addTab("Tab 2 Title", label2);
        
        FLabel label3 = new FLabel("label3");
        label3.setText("This is some component content for tab 3");
        tabPane2Demo.addTab("Tab 3 Title", label3);
        
        //oldtable
        tabPane2Demo.addTab("Tab 4 Title", new FTable("asd", getTM()));
        
        // tabPane2Lazy
        final FTabPane2Lazy tabPane2Demol = new FTabPane2Lazy("tabPane2DemoLazy");
        register(tabPane2Demol);
        
        FLabel llabel = new FLabel("label1");
        llabel.setText("This is some component content for tab 1");
        tabPane2Demol.addTab("Tab 1 Title", llabel);
        
        FLabel llabel2 = new FLabel("label2");
        llabel2.setText("This is some component content for tab 2");
        tabPane2Demol.addTab("Tab 2 Title", llabel2);
        
        FLabel llabel3 = new FLabel("label3");
        llabel3.setText("This is some component content for tab 3");
        tabPane2Demol.addTab("Tab 3 Title", llabel3);
        
        // This table gets its own newly built model rather than sharing the one given to the first
        // pane's table.
        tabPane2Demol.addTab("Tab 4 Title", new FTable("asd", getTM()));
	}
	
	/**
	 * Builds the table model: 900 iterations add two rows each, 1800 in all, and each row pairs a
	 * text cell with a component cell, a checkbox in the first row and a label in the second.
	 */
	private FTableModel getTM(){
    	logger.trace("render the tm");
        FTableModel model = new FTableModel();
        model.addColumn("Label");
        model.addColumn("Component");
        for (int i = 0; i < 900; i++) {
        	
                // For i=5 the text is "mytest5 25"; the checkbox's third argument is i%4==0, so it
                // is true for i=4 but false for i=5.
                model.addRow(new Object[]{
        			"mytest"+i+" "+i*i, 
        			new FCheckBox("cb1"+Rand.getFluidUUID(), "", i%4==0){
					// Logs the checkbox id at trace level before delegating to the inherited click
					// handling.
					public void onClick(){
							logger.trace("clicked me "+getId());
						super.onClick();
					}
        			}
        	});
                
                // For i=5 this row reads "test10" with a label whose id is "lb15".
                model.addRow(new Object[]{
                			"test"+i*2, 
                			new FLabel("lb1"+i, "MyLabelText")
                	});
        }
        return  model;
    }
}
