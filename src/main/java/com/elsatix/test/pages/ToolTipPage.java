/*
 * Registers one ToolTip whose visible text is "ToolTip" and whose popup is HTML with a paragraph
 * and a remote image, then registers a tab pane with id tabPane0.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.ToolTip;

import javax.servlet.http.HttpServletRequest;

public class ToolTipPage extends FPage {

	public ToolTipPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		
		ToolTip tt = new ToolTip("tooltip");
		tt.setInnerHTML("ToolTip");
		tt.setTooltipHTML("<p>My HTML Tooltip!!!</p><img src=\"http://www.google.com/intl/en_ALL/images/logo.gif\">");
		register(tt);
		
		FTabPane tabPane = new FTabPane("tabPane0");
		this.register(tabPane);
	}

}
