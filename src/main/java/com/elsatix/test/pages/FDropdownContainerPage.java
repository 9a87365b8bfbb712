package com.elsatix.test.pages;

import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FDropdownContainer;
import com.elsatix.ajax.components.FLabel2;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextArea;

import javax.servlet.http.HttpServletRequest;

/**
 * <strong>FDropdownContainer Test Page</strong>
 * 
 *  Minimal test page to test the DropdownContainer component
 *
 */
public class FDropdownContainerPage extends FPage {

	public FDropdownContainerPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		
		/* non-animated version */
		
		FTextArea ta = new FTextArea("ta");
		// The textarea itself is the dropdown's content, with no wrapping container.
		FDropdownContainer cnt = new FDropdownContainer("dropdownCnt", "DropdownContainer test with textarea", ta);
		register(cnt);
				
		/* test with inner container */
		FContainer innerCont = new FContainer("innerContAnim");
		innerCont.add(new FLabel2("lab", "Inner Content"));
		innerCont.add(new FTextArea("ta"));
		FDropdownContainer cntAnim = new FDropdownContainer("dropdownCntAnim", "DropdownContainer test with animation", innerCont);
		/* set flag to use animation */
		cntAnim.setAnimate(true);
		register(cntAnim);
		
		//register tabPane at the end of the page
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);
	}

}
