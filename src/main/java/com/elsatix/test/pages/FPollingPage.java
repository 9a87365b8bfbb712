/*
 * Sets up two containers, each with a label whose onPoll replaces its text with the current time
 * in milliseconds, plus buttons to start and stop that polling. The first container also has a
 * button that removes its label and re-renders the container. The labels are held in fields so the
 * buttons' anonymous classes read them when clicked.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FPollingPage extends FPage
{
	
	private FLabel label, firstLabel;
	
	public FPollingPage(String id)
	{
		super(id);
	}
	
	@Override
	public void initializeComponents(HttpServletRequest request)
	{

		// Final because the kill button's anonymous class captures it.
		final FContainer c2 = new FContainer("label");
		register(c2);
		
		// first label, can be removed via the kill button
		firstLabel = new FLabel("label2", "first", "", true)
		{
			@Override
			public void onPoll(String val) {
				setTextAndRefresh("first label: " + System.currentTimeMillis() + " asd");
			}
		};
		c2.add(firstLabel);
		

		FButton start2 = new FButton("start", "go first label")
		{
			@Override
			public void onClick()
			{
				// The first label polls with 3000L, six times the 500L used by the second one.
				firstLabel.startPolling(3000L);
			}
		};
		
		c2.add(start2);	
		
		FButton killButton = new FButton("killfl", "kill first label")
		{
			public void onClick() {
				c2.remove(firstLabel);
				// populateView follows the removal so the container's view is rebuilt without the
				// label.
				c2.populateView();
			}
		};
		
		c2.add(killButton);
		
		FButton stop2 = new FButton("stop", "stop")
		{
			@Override
			public void onClick()
			{
				firstLabel.stopPolling();
			}
		};

		c2.add(stop2);	
		
		FContainer c = new FContainer("cont");
		register(c);
		
		
		label = new FLabel("label", "first", "")
		{
			@Override
			public void onPoll(String val) {
				setTextAndRefresh( System.currentTimeMillis() + " asd");
			}
		};
		// Set to 500, the same value the go button later passes to startPolling.
		label.setPollingRateInMs(500);
		c.add(label);
	
		FButton start = new FButton("start", "go")
		{
			@Override
			public void onClick()
			{
				label.startPolling(500L);
			}
		};
		
		c.add(start);		
		
		FButton stop = new FButton("stop", "stop")
		{
			@Override
			public void onClick()
			{
				label.stopPolling();
			}
		};

		c.add(stop);	
		
		// row with tab controller
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	
	}
}
