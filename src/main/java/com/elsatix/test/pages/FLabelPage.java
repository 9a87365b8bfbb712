/*
 * Registers a label, sets its text to "Label Demo" after registration, then registers a tab pane.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FLabelPage extends FPage {

    public FLabelPage(String id) {
        super(id);
    }

    @Override
    public void initializeComponents(HttpServletRequest request) {
        FLabel label = new FLabel("labelDemo");
        register(label);
        label.setText("Label Demo");

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
    }
}
