/*
 * Sets up a page whose only content is a JDBCBrowser component, registered under the id "jdbc"
 * when the page initializes its components.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.JDBCBrowser;

import javax.servlet.http.HttpServletRequest;

public class JDBCBrowserPage extends FPage {

	public JDBCBrowserPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {

		JDBCBrowser jdbc = new JDBCBrowser("jdbc");
		register(jdbc);

	}

}
