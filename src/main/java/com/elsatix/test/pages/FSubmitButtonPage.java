/*
 * Tests a submit button bound to a text input and a text area whose client-side event handling is
 * delayed by 500 ms. When clicked, the button receives a map from component to value, logs it and
 * shows it in the result label. The delay lets one check which values that map holds when a field
 * update arrives slowly.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FSubmitButton;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextArea;
import com.elsatix.ajax.components.FTextInput2;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FSubmitButtonPage extends FPage
{

	private static final Logger logger = Logger.getLogger(FSubmitButtonPage.class.getName());

	public FSubmitButtonPage(String id)
	{
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request)
	{
		FContainer c1 = new FContainer("container1");
		register(c1);
		
		final FLabel res = new FLabel("result", "Result:");
		c1.add(res);

		FSubmitButton simpleButton = new FSubmitButton("btn", "submit")
		{
			@Override
			public void onClick(Map<FComponent, String> compToValue)
			{
				logger.info(new Date() + "\tRetrieving values after submitting: " + compToValue);
				res.setTextAndRefresh("Result: " + compToValue.toString());
			}
		};
		c1.add(simpleButton);

		final FTextInput2 textInput = new FTextInput2("ti", "test")
		{
			@Override
			public void handleClientSideEvent(FEvent evt)
			{
				logger.info(new Date() + "\t(" + getId() + ") wait 500ms in order to simulate an ajax request which takes longer. Current Value: \""
						+ getValue() + "\"");
				try
				{
					// Sleeping before super delays applying the new value; an interrupt ends the
					// wait early and the event is still handled.
					Thread.sleep(500);
				}
				catch (InterruptedException ignore)
				{
				}

				// The log line after this call shows the value as set by the base handling, in
				// contrast to the one logged before the wait.
				super.handleClientSideEvent(evt);

				logger.info(new Date() + "\t(" + getId() + ") FTextArea's value has been set to: \"" + getValue() + "\"");
			}
		};

		
		c1.add(textInput);

		// Associated after the input is added to the container; the text area below is bound the
		// same way.
		simpleButton.associateComponent(textInput);

		final FTextArea textArea = new FTextArea("ta", "test")
		{
			@Override
			public void handleClientSideEvent(FEvent evt)
			{
				logger.info(new Date() + "\t(" + getId() + ") wait 500ms in order to simulate an ajax request which takes longer. Current Value: \""
						+ getValue() + "\"");
				try
				{
					Thread.sleep(500);
				}
				catch (InterruptedException ignore)
				{
				}

				super.handleClientSideEvent(evt);

				logger.info(new Date() + "\t(" + getId() + ") FTextArea's value has been set to: \"" + getValue() + "\"");
			}
		};

		c1.add(textArea);

		simpleButton.associateComponent(textArea);

		
		// row with tab controller
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	

	}
}
