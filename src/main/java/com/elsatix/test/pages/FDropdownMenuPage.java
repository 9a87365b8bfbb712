/*
 * Builds an FDropdownMenu with four top-level entries, attaches sub-entries to them and registers
 * it, followed by a tab pane. The entries match the first menu on the FDropdownMenu2 page.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FDropdownMenu;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

/**
 * Minimal page to test the {@link FDropdownMenu} component.
 *
 */
public class FDropdownMenuPage extends FPage {

	public FDropdownMenuPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		FDropdownMenu dropdown=new FDropdownMenu("dropdownDemo");
		// Entries come in plain and link forms, and some are given a null target.
		dropdown.addMenuItem("Ada",null);
		dropdown.addMenuItemLink("Ben",null);
		dropdown.addMenuItemLink("Cleo","http://www.google.de");
		dropdown.addMenuItemLink("Dirk","http://www.google.de");
		
		// The final argument runs from 0 to 3, matching the four top-level entries added above in
		// order.
		dropdown.addSubMenuItemLink("schubidu","http://www.google.de",0);
		dropdown.addSubMenuItem("schubida",null,0);
		dropdown.addSubMenuItem("schubido",null,0);
		dropdown.addSubMenuItemLink("schubidi","http://www.google.de",0);
		
		dropdown.addSubMenuItemLink("usdusd","http://www.google.de",1);
		dropdown.addSubMenuItemLink("osdosd","http://www.google.de",1);
		dropdown.addSubMenuItemLink("asdasd","http://www.google.de",1);
		
		dropdown.addSubMenuItemLink("blabb","http://www.google.de",2);
		dropdown.addSubMenuItemLink("blobb","http://www.google.de",2);
		dropdown.addSubMenuItemLink("blubb","http://www.google.de",2);	
		
		dropdown.addSubMenuItem("lala","http://www.google.de",3);
		
		register(dropdown);
		
		//register tabPane at the end of the page
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);
	}

}
