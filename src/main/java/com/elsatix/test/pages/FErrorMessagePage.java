/*
 * Registers an error-message component with a fixed test text set before registration, then
 * registers a tab pane.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FErrorMessage;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FErrorMessagePage extends FPage {

    public FErrorMessagePage(String id) {
        super(id);
    }

    @Override
    public void initializeComponents(HttpServletRequest request) {
        FErrorMessage errormsg = new FErrorMessage("errormsg");
        errormsg.setMessage("This is a test error message!");
        register(errormsg);

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
    }

}
