/*
 * Builds a text comparison demo from two prefilled text areas, a combo box listing every
 * TextDiff2.DiffMode, a Compare button and an FTextDiff view. On click, the button reads the
 * chosen mode and both texts, passes them to the diff view and then calls populateView.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FComboBox;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextArea;
import com.elsatix.ajax.components.FTextDiff;
import com.elsatix.textdiff.TextDiff2;

import javax.servlet.http.HttpServletRequest;

public class TextDiffPage extends FPage {
	
	public TextDiffPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {	

		FContainer c = new FContainer("container");
		register(c);

		final FTextArea fta1 = new FTextArea("fta1",
				"if\ntestasd\nendif\nif\nasd\nendif\nif\ntestzui\nendif");
		c.add(fta1);

		final FTextArea fta2 = new FTextArea("fta2", "testasd\njes\nasd\ntezzzzzui\nasd");
		c.add(fta2);

		final FTextDiff ftd = new FTextDiff("ftd");
		
		final FComboBox modeCombo = new FComboBox("combo");
		// The choices are the DiffMode constants themselves, which is what the cast in onClick
		// expects back.
		for (TextDiff2.DiffMode val : TextDiff2.DiffMode.values())
			modeCombo.addChoice(val);

		FButton simpleButton = new FButton("btn", "Compare") {

			@Override
			public void onClick() {
				// The mode and both texts are set before populateView, so the view is built from
				// the current combo choice and the current area contents.
				TextDiff2.DiffMode mode = (TextDiff2.DiffMode) modeCombo.returnValues();
				ftd.setMode(mode);
				ftd.setTextA(fta1.getText());
				ftd.setTextB(fta2.getText());
				ftd.populateView();
			}

		}; // anonymous class

		c.add(modeCombo);
		c.add(simpleButton);
		c.add(ftd);

		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	
	}

}
