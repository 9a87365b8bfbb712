/*
 * Registers only a tab pane with id tabPane0, the same id the other pages here use, and adds
 * nothing else.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class XMLBuilderPage extends FPage {

	public XMLBuilderPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		FTabPane tabPane = new FTabPane("tabPane0");
		this.register(tabPane);
	}

}
