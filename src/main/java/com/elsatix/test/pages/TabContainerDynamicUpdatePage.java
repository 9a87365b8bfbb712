/*
 * Registers a TabContainer, which is an FTabPane2 subclass, and rebuilds its content on each page
 * update. refresh clears the existing content and adds one tab with a new container and label.
 * Their ids and text carry the current time in milliseconds, so every update produces fresh ids.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTabPane2;

import javax.servlet.http.HttpServletRequest;

/**
 * Test page where a {@link FTabPane2} is rebuilt from the backend on every
 * page update.
 */
public class TabContainerDynamicUpdatePage extends FPage {

	private TabContainer tabCnt = null;
	
	public TabContainerDynamicUpdatePage(String id) {
		super(id);
	}
	
	/**
	 * Container to display a dynamically updateable {@link FTabPane2}.
	 */
	public class TabContainer extends FTabPane2 {

		public TabContainer(String id) {
			super(id);
		}
		
		public void refresh() {
			clearContent();
			Long l = System.currentTimeMillis();
			// At a time of 12345 ms, the ids are cnt12345 and label_12345.
			FContainer cnt = new FContainer("cnt" + l);
			addTab("Tab1", cnt);
			FLabel cnt1_l = new FLabel("label_"+l);
			cnt1_l.setText("A label in container 1 in tab 1. <p>Current time millis <p>"+l);
			cnt.add(cnt1_l);	
		}
	}
	

	@Override
	public void initializeComponents(HttpServletRequest request) {	

		tabCnt = new TabContainer("tab");
		register(tabCnt);
		
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);
	}

	@Override
	protected void updatePageComponents(HttpServletRequest request) {
		// tabCnt is set only in initializeComponents, so this check skips the refresh if that has
		// not run yet.
		if (tabCnt!=null)
			tabCnt.refresh();
	}
}
