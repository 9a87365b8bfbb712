/*
 * Builds an extender with one line added through addShowingLine and four through
 * addExtendableLine, in that order. It then registers the extender and, after it, a tab pane.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FExtender;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FExtenderPage extends FPage {

    public FExtenderPage(String id) {
        super(id);
    }

    @Override
    public void initializeComponents(HttpServletRequest request) {
        FExtender extender = new FExtender("extenderDemo");
        extender.addShowingLine("CrumbList 1");
        extender.addExtendableLine("CrumbList 2");
        extender.addExtendableLine("CrumbList 3");
        extender.addExtendableLine("CrumbList 4");
        extender.addExtendableLine("CrumbList 5");
        register(extender);

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
    }


}
