/*
 * Builds a demo page with two FTabPane2Lazy panes, registered under the ids tabPane2Demo and
 * tabPane2DemoLazy, each holding three text labels and a table. Each pane is registered before its
 * tabs are added. getTM runs once per table, so each table has its own 1800-row model.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTabPane2Lazy;
import com.elsatix.ajax.components.FTable;
import com.elsatix.ajax.models.FTableModel;
import com.elsatix.util.Rand;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FTabPane4Page extends FPage {
    
    private static final Logger logger = Logger.getLogger(FTabPane4Page.class.getName());
    
    public FTabPane4Page(String id) {
        super(id);
    }

    @Override
    public void initializeComponents(HttpServletRequest request) {
        
        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);

        // tabPanes
        final FTabPane2Lazy tabPane4Demo = new FTabPane2Lazy("tabPane2Demo");
        // The first pane uses the same FTabPane2Lazy class as the second one; only the id and the
        // content objects differ.
        register(tabPane4Demo);
        
        FLabel label = new FLabel("label1");
        label.setText("This is some component content for tab 1");
        tabPane4Demo.addTab("Tab 1 Title", label);
        
        FLabel label2 = new FLabel("label2");
        label2.setText("This is some component content for tab 2");
        tabPane4Demo.addTab("Tab 2 Title", label2);
        
        FLabel label3 = new FLabel("label3");
        label3.setText("This is some component content for tab 3");
        tabPane4Demo.addTab("Tab 3 Title", label3);
        
        //oldtable
        tabPane4Demo.addTab("Tab 4 Title", new FTable("asd", getTM()));
        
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
        
        // This table gets a second, separately built model, not the one used by the first pane's
        // table.
        tabPane2Demol.addTab("Tab 4 Title", new FTable("asd", getTM()));
    }
    
    /**
     * Each of 900 iterations adds a checkbox row and a label row, 1800 rows in all, with one trace
     * log per call.
     */
    private FTableModel getTM(){
        logger.trace("render the tm");
        FTableModel model = new FTableModel();
        model.addColumn("Label");
        model.addColumn("Component");
        for (int i = 0; i < 900; i++) {
            
                // For i=8 the text is "mytest8 64" and the checkbox's third argument is true,
                // because 8%4 is 0.
                model.addRow(new Object[]{
                    "mytest"+i+" "+i*i, 
                    new FCheckBox("cb1"+Rand.getFluidUUID(), "", i%4==0){
        public void onClick(){
                            // Logs the id of the clicked checkbox at trace level, then calls the
                            // inherited onClick.
                            logger.trace("clicked me "+getId());
                        super.onClick();
                    }
                    }
            });
                
                // For i=8 this row holds "test16" and a label with id "lb18".
                model.addRow(new Object[]{
                            "test"+i*2, 
                            new FLabel("lb1"+i, "MyLabelText")
                    });
        }
        return  model;
    }
}
