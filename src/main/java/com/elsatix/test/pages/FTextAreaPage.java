/*
 * Builds a page with a registered container holding a text area with id ta, an HTML paragraph, a
 * five-row autoscrolling text area and a button, plus a separately registered tabPane0 tab pane.
 * The children go into the container through add rather than being registered themselves.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FHTML;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextArea;

import javax.servlet.http.HttpServletRequest;

public class FTextAreaPage extends FPage {
	public FTextAreaPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
        FContainer c = new FContainer("container");
        register(c);
		
        FTextArea ta = new FTextArea("ta");
        c.add(ta);
        
        c.add(new FHTML("div", "<p />"));
        
        final FTextArea sta = new FTextArea("sta", "This is a scrollable text area.");
        sta.rows = 5;
        sta.setAutoscroll(true);
        c.add(sta);
        
        FButton btn_addLine = new FButton("btn_addLine", "Add line") {
        	public void onClick() {
        		// Reads the current text and writes it back with one more line appended, so two
        		// clicks add two "Hello World!" lines.
        		sta.setValue(sta.getText() + "\nHello World!");
        	}
        };
        c.add(btn_addLine);
        
        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
		
	}
}
