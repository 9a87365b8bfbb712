/*
 * Registers two autosuggesting FTextInput2 fields and a tab pane. autocomplete0 offers the ten
 * number words, each paired by index with an FHTML showing the word in bold above a short note.
 * autocomplete1 offers the strings "0" to "999", with null instead of components.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FHTML;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextInput2;

import javax.servlet.http.HttpServletRequest;

public class FTextinputPage extends FPage {

	public FTextinputPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		
		FTextInput2 textInput = new FTextInput2("autocomplete0");

		
		String[] choice = new String[] { "One", "Two", "Three", "Four", "Five",
				"Six", "Seven", "Eight", "Nine", "Ten" };
		FComponent[] comp = new FComponent[choice.length];
		for (int i = 0; i < choice.length; i++) {
			comp[i] = new FHTML("id" + i,
					"<b>" + choice[i] + "</b><br/><small>This is a number definition.<br/>Really.</small>");
		}
		textInput.setChoices(choice, comp);
		
		register(textInput);

		
		

		FTextInput2 textInput2 = new FTextInput2("autocomplete1");
		// Unlike the matching field on FTextInput2Page, this one gets no setMaxSuggestions call.
		String[] choice2 = new String[1000];
		for (int i = 0; i < choice2.length; i++) {
			choice2[i] = "" + i;
		}
		textInput2.setChoices(choice2, null);
		register(textInput2);

		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);

		
	}
}
