/*
 * Builds a demo with two containers shown as tabs of an FTabPane2. The first tab holds a label
 * with fixed text and the second holds a label with no text. A separate FTabPane is also
 * registered with the page.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTabPane2;

import javax.servlet.http.HttpServletRequest;

public class MoreComplexComponentsPage extends FPage {
	public MoreComplexComponentsPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {	
		//to add multiple FContainer
		FTabPane2 tabPane2 = new FTabPane2("containerDemo");
		register(tabPane2);
		
		//first container 
		FContainer cnt1 = new FContainer("cnt1");
		tabPane2.addTab("Static Container", cnt1);
		FLabel cnt1_l = new FLabel("l1");
		cnt1_l.setText("A Label in container 1 in tab 1");
		cnt1.add(cnt1_l);
		
		//second container 
		FContainer cnt2 = new FContainer("cnt2");
		tabPane2.addTab("Dynamic Container", cnt2);
		FLabel cnt2_l = new FLabel("l2");
		// Unlike the label in the first tab, this label gets no text.
		cnt2.add(cnt2_l);
		
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	
	}
}
