/*
 * Puts two menu components on one page. First is an FDropdownMenu2 with four top-level entries and
 * sub-entries grouped under them. Second is an FSideBar built from a list of titled groups of
 * clickable labels, and each label only writes a trace log line when clicked.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FDropdownMenu2;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FSideBar;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.util.Pair;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Page to test the {@link FDropdownMenu2} component
 * 
 */
public class FDropdownMenu2Page extends FPage {

	/** Log4J Logger */
	private static final Logger logger = Logger.getLogger(FDropdownMenu2Page.class.getName());
	
	public FDropdownMenu2Page(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		// Entries come in plain and link forms, and some receive a null target.
		final FDropdownMenu2 dropdown=new FDropdownMenu2("dropdown2Demo");
		dropdown.addMenuItem("Ada",null);
		dropdown.addMenuItemLink("Ben",null);
		dropdown.addMenuItemLink("Cleo","http://www.google.de");
		dropdown.addMenuItemLink("Dirk","http://www.google.de");
		
		// The final argument runs from 0 to 3 across these calls, matching the four top-level
		// entries added above in order.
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
		
		// Each Pair holds a group title and that group's labels; groups appear in the order they
		// are added to this list.
		List<Pair<String,List<FLabel>>> model = new ArrayList<Pair<String,List<FLabel>>>();
		List<FLabel> lz =  new ArrayList<FLabel>();
		// These labels use the four-argument constructor with an empty string and true. The
		// "storage" label below uses the two-argument form instead.
		lz.add(new FLabel("clon", "Clone", "",true) {
			public void onClick() {
				logger.trace("clone");
			};
		});
		lz.add(new FLabel("deploy", "Deploy", "",true) {
			public void onClick() {
				logger.trace("deploy");
			};
		});
		lz.add(new FLabel("backAres", "backup / Restore", "",true) {
			public void onClick() {
				logger.trace("backup/restore");
			};
		});
		
		model.add(new Pair<String,List<FLabel>>("Landscape",lz));
		
		List<FLabel> iz =  new ArrayList<FLabel>();
		iz.add(new FLabel("ifsLink", "IFS Link", "",true) {
			public void onClick() {
				logger.trace("ifs");
			};
		});
		iz.add(new FLabel("compute", "Compute", "",true) {
			public void onClick() {
				logger.trace("compute");
			};
		});
		iz.add(new FLabel("storage", "Storage") {
			public void onClick() {
				logger.trace("storage");
			};
		});
		model.add(new Pair<String,List<FLabel>>("Infrastructure",iz));
		
		// The side bar is not registered on its own; it reaches the page through the container
		// registered just before it.
		FSideBar  menu = new FSideBar("f",model);
		FContainer cont = new FContainer("ddd");
		register(cont);
		cont.add(menu);
		
		//register tabPane at the end of the page
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);
	}

}
