/*
 * Builds a page with one FTabPane3 holding 14 label tabs, each tab title matching its label's id.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane3;

import javax.servlet.http.HttpServletRequest;

public class FTabPane3Page extends FPage {

	public FTabPane3Page(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
        // tabPanes
        
        final FTabPane3 tabPane3Demo = new FTabPane3("referencesTab");
        register(tabPane3Demo);
        
        for (int i=0; i<14; i++)
        {
        	// Even indexes give "SAP" and odd ones "LUN", so titles run SAP0, LUN1, SAP2 and so on
        	// up to LUN13.
        	String title = (i%2==0) ? "SAP" : "LUN";
        	FLabel label = new FLabel(title+i);
	        label.setText("content of "+title+" "+i);
	        
	        tabPane3Demo.addTab(title+i, label);
        }
	}
}
