/*
 * Builds a page that registers two FTabPane instances, tabPane0 and tabPaneDemo, and adds no tabs
 * or other components to them here.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FTabPanePage extends FPage {

	public FTabPanePage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);

        FTabPane tabPaneDemo = new FTabPane("tabPaneDemo");
        register(tabPaneDemo);   
        
	}
}
