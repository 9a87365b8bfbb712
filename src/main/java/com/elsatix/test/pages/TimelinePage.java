/*
 * Builds a test page with one timeline holding two sample events. The timeline sits inside a
 * container that is registered with the page, so it is reached only through that container.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTimeline;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class TimelinePage extends FPage {

	public TimelinePage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest r) {
		
		FContainer c = new FContainer("c");
		register(c);
		FTimeline t = new FTimeline("t");
		// Each event starts now and ends 1,000,000 ms later, about 16.7 minutes on.
		t.getEvents().add(new FTimeline.Event(new Date(), new Date(new Date().getTime()+1000000), "Test", "Desc", "http://www.timeline.example", ""));
		t.getEvents().add(new FTimeline.Event(new Date(), new Date(new Date().getTime()+1000000), "Test2", "Desc2", "http://www.timeline.example/", ""));
		c.add(t);
		
	}

}
