/*
 * Registers a multi-container holding a text input and a label with the same text. A link button
 * switches which of the two is active on every click.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FLinkButton;
import com.elsatix.ajax.components.FMultiContainer;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextInput2;

import javax.servlet.http.HttpServletRequest;

/**
 * Demonstrates the FMultiContainer, which holds more than one component but only one is
 * visible at a time.
 */
public class FMultiContainerPage extends FPage
{

	public FMultiContainerPage(String id)
	{
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request)
	{
		
		final FMultiContainer multi = new FMultiContainer("multi");
		register(multi);

		// Insertion order sets the indices used by setActive: the input is 0 and the label is 1.
		multi.add(new FTextInput2("input", "Editable String"));		
		multi.add(new FLabel("lbl", "Editable String"));
		
		register(new FLinkButton("switch", "Toggle Edit Mode") {
			// This per-button state survives between clicks: the first click sets it true and
			// activates the input, and the next click returns to the label.
			boolean edit = false;
			public void onClick() 
			{
				edit = !edit;
				if (edit) multi.setActive(0);
				else multi.setActive(1);
			}
		});

		// row with tab controller
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	
	}
}
