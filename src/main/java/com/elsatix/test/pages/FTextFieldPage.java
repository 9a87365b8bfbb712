/*
 * Builds a page with a registered container holding one text field with id tf, and registers a
 * tabPane0 tab pane beside it.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextField;

import javax.servlet.http.HttpServletRequest;

public class FTextFieldPage extends FPage {
	public FTextFieldPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
        
		FContainer c = new FContainer("container");
        register(c);
		
        FTextField tf = new FTextField("tf");
        c.add(tf);

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
        
	}
}
