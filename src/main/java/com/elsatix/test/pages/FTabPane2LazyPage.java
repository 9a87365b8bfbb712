/*
 * Builds a demo page holding two FTabPane2Lazy panes with the same four tabs: a text area, two
 * labels and a table. initializeComponents creates each child, registers the pane and adds the
 * tabs one by one. createTableModel runs once per pane, so each table gets its own 1800-row model
 * with its own checkbox objects. The second pane differs only in that its public
 * enableClientSideTabCaching field is logged and then set to true before it is registered.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTabPane2Lazy;
import com.elsatix.ajax.components.FTable;
import com.elsatix.ajax.components.FTextArea;
import com.elsatix.ajax.models.FTableModel;
import com.elsatix.util.Rand;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FTabPane2LazyPage extends FPage {

    private static final Logger logger = Logger.getLogger(FTabPane2LazyPage.class
            .getName());

    public FTabPane2LazyPage(String id) {
        super(id);
    }

    @Override
    public void initializeComponents(HttpServletRequest request) {

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);

        // tabPanes
        final FTabPane2Lazy tabPane2Demol = new FTabPane2Lazy(
                "tabPane2DemoLazy");
        register(tabPane2Demol);

        // Anonymous subclass whose empty override replaces handleClientSideEvent without calling
        // super, so events arriving for this text area do nothing here.
        FTextArea fta = new FTextArea("fta1") {
            @Override
            public void handleClientSideEvent(FEvent evt) {
                // client side events are ignored
            }

        };
        fta.setValue("This is some component content for tab 1");
        tabPane2Demol.addTab("Tab 1 Title", fta);

        FLabel llabel2 = new FLabel("label2");
        llabel2.setText("This is some component content for tab 2");
        tabPane2Demol.addTab("Tab 2 Title", llabel2);

        FLabel llabel3 = new FLabel("label3");
        llabel3.setText("This is some component content for tab 3");
        tabPane2Demol.addTab("Tab 3 Title", llabel3);

        tabPane2Demol.addTab("Tab 4 Title", new FTable("mytbl",
                createTableModel()));

        final FTabPane2Lazy tabPane2Demo2 = new FTabPane2Lazy(
                "tabPane2DemoLazyCache");
        // The value is logged before the assignment below, so the log shows the field's initial
        // state for a newly built pane.
        logger.info("client side caching: "+tabPane2Demo2.enableClientSideTabCaching);
        tabPane2Demo2.enableClientSideTabCaching = true;
        register(tabPane2Demo2);

        FTextArea fta1 = new FTextArea("fta1") {
            @Override
            public void handleClientSideEvent(FEvent evt) {
                // client side events are ignored
            }
        };
        fta1.setValue("This is some component content for tab 1");
        tabPane2Demo2.addTab("Tab 1 Title", fta1);

        FLabel llabel21 = new FLabel("label2");
        llabel21.setText("This is some component content for tab 2");
        tabPane2Demo2.addTab("Tab 2 Title", llabel21);

        FLabel llabel31 = new FLabel("label3");
        llabel31.setText("This is some component content for tab 3");
        tabPane2Demo2.addTab("Tab 3 Title", llabel31);

        tabPane2Demo2.addTab("Tab 4 Title", new FTable("mytbl",
                createTableModel()));

    }

    /**
     * Each of 900 iterations adds two rows, 1800 in all; every call logs at info level, so page
     * initialization logs this twice, once per pane.
     */
    private FTableModel createTableModel() {
        logger.info("render the tm");
        FTableModel model = new FTableModel();
        model.addColumn("Label");
        model.addColumn("Component");
        for (int i = 0; i < 900; i++) {

            // First row of a pair: i=3 gives the text "mytest3 9", and the checkbox's third
            // argument is true only when i is a multiple of 4 (0, 4, 8, ...).
            model.addRow(new Object[] {
                    "mytest" + i + " " + i * i,
                    new FCheckBox("cb1" + Rand.getFluidUUID(), "", i % 4 == 0) {
                        @Override
                        public void onClick() {
                            // Logs the clicked checkbox's id at trace level, then hands the click
                            // to the inherited handler.
                            logger.trace("clicked me " + getId());
                            super.onClick();
                        }
                    } });

            // Second row of a pair: i=3 gives "test6" and a label whose id is "lb13".
            model.addRow(new Object[] { "test" + i * 2,
                    new FLabel("lb1" + i, "MyLabelText") });
        }
        return model;
    }

}
