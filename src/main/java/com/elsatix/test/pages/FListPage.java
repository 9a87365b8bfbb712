/*
 * Registers an FList with id "list", adding no items here, and then registers a tab pane.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FList;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FListPage extends FPage {

    public FListPage(String id) {
        super(id);
    }

    @Override
    public void initializeComponents(HttpServletRequest request) {
        FList list = new FList("list");
        register(list);

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
    }
}
