/*
 * Registers a text label and then a date picker directly on the page, in that order.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FDatePicker;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Test case for the DatePicker component
 */
public class FDatePickerPage extends FPage {

	/** Log4J Logger */
	private static final Logger logger = Logger
			.getLogger(FDatePickerPage.class.getName());

	public FDatePickerPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		
		FLabel label = new FLabel("label", "Select a date: ");
		register(label);

		// No listener or initial value is set, so the picker keeps the component's own defaults.
		FDatePicker datePicker = new FDatePicker("datePicker");
		register(datePicker);
	}

}
