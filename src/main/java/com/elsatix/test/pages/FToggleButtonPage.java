/*
 * Shows one FToggleButton in a registered container, built from a base image path and a toggle
 * image path and given a tooltip, with a tab pane registered alongside.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FToggleButton;

import javax.servlet.http.HttpServletRequest;

public class FToggleButtonPage extends FPage {

	public FToggleButtonPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		FContainer c = new FContainer("container");
		register(c);
		
		String imageUrl = "/images/elsatix_logo.jpg";
		String toggleImageUrl = "/images/fop_slogan.gif";

		FToggleButton tb = new FToggleButton("tb", imageUrl, toggleImageUrl);
		tb.setTooltip("Click me and you will see me toggle!");
		c.add(tb);
		
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);

		
	}
}
