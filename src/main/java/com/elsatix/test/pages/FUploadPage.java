/*
 * Builds a file upload demo: a container is registered with the page, and an upload component set
 * for several files at once and for drag-and-drop is placed inside it. A separate tab pane is also
 * registered.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FUpload;

import javax.servlet.http.HttpServletRequest;

public class FUploadPage extends FPage {// demo for File Upload Page

	public FUploadPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {

		FContainer c = new FContainer("container");
		register(c);
		FUpload ul = new FUpload("upload");
		ul.setMultiFileUpload(true);
		ul.setEnableDnDFileUpload(true);
		c.add(ul);
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);

	}

}
