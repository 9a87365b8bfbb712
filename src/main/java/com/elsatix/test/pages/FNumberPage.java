/*
 * Registers a single number field and the shared tab pane; no handlers or extra state are
 * involved.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FNumberField;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FNumberPage extends FPage
{
	public FNumberPage(String id)
	{
		super(id);
	}
	
	@Override
	public void initializeComponents(HttpServletRequest request)
	{
		FNumberField numberf = new FNumberField("numberf");
		register(numberf);
		
		// row with tab controller
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	
		
	}
}
