/*
 * Builds a page with three groups, each made of an input, a button and a result label: a text
 * input set to the password type, an FPasswordField, and a plain text input with typing events
 * turned off. Clicking a button reads its own field's current value through returnValues() and
 * writes it, quoted after "Backend: ", into the matching label with a refresh. The log records
 * only the field id. Fields and labels are kept as instance fields so the anonymous button
 * handlers can reach them after initializeComponents returns.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FAbstractTextInputWithAutosuggestion;
import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FPasswordField;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextInput2;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Containing 
 * <p><ul>
 * <li>components which can store password: {@link FTextInput2 FTextInput2} with
 * <code>type='password'</code> submitting data via POST and submitting via GET</li>
 * <li>{@link FPasswordField} component</li>
 * </ul><p>
 * The current backend value is always displayed within the labels 
 * {@link #lbl1}, {@link #lbl15} and {@link #lbl2}.<p>
 * 
 */
public class PasswordTestPage extends FPage {

	private static final Logger logger = Logger.getLogger(PasswordTestPage.class
			.getName());
	/**
	 * Each label is assigned only after its button is created. The handler reads the field when
	 * the button is clicked, so it finds the label once initialization is done.
	 */
	private FLabel lbl1;
	private FLabel lbl15;
	private FLabel lbl2;
	private FTextInput2 ti1;
	private FPasswordField ti15;
	private FTextInput2 ti2;

	public PasswordTestPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {

		FContainer cont = new FContainer("cont");
		register(cont);
		
		// TextInput2 with type=password
		cont.add(new FLabel("txt1", "FTextInput2 type Password (POST):&nbsp;", "floatLeft"));

		ti1 = new FTextInput2("pw1");
		ti1.setType(FAbstractTextInputWithAutosuggestion.ElementType.PASSWORD);
		cont.add(ti1);

		cont.add(new FButton("btn1", "it's ok") {

			@Override
			public void onClick() {
				// An entry of abc makes the label read Backend: "abc", with the quotes. An empty
				// field gives Backend: "".
				lbl1.setTextAndRefresh("Backend: \"" + ti1.returnValues().toString()+"\"");
				// the entered value is not written to the log
				logger.trace("Backend value shown for " + ti1.getId());
			}

		});

		lbl1 = new FLabel("lbl1");
		lbl1.addStyle("margin", "10px");
		lbl1.addStyle("background-color", "#abcdef");
		cont.add(lbl1);

		// FPasswordField
		cont.add(new FLabel("txt15", "FPasswordField (POST):&nbsp;", "floatLeft"));

		ti15 = new FPasswordField("pw15");
		cont.add(ti15);

		cont.add(new FButton("btn15", "it's ok") {

			@Override
			public void onClick() {
				lbl15.setTextAndRefresh("Backend: \"" + ti15.returnValues().toString()+"\"");
				logger.trace("Backend value shown for " + ti15.getId());
			}

		});

		lbl15 = new FLabel("lbl15");
		lbl15.addStyle("margin", "10px");
		lbl15.addStyle("background-color", "#abcdef");
		cont.add(lbl15);
		
		// TextInput with type=input
		cont.add(new FLabel("txt2", "FTextInput2 type Input (GET):&nbsp;", "floatLeft"));

		ti2 = new FTextInput2("pw2");
		// Unlike ti1 and ti15, this field has typing events switched off explicitly.
		ti2.enableTypingEvents = false;
		cont.add(ti2);

		cont.add(new FButton("btn2", "it's ok") {

			@Override
			public void onClick() {
				lbl2.setTextAndRefresh("Backend: \"" + ti2.returnValues().toString()+"\"");
				logger.trace("Backend value shown for " + ti2.getId());
			}

		});

		lbl2 = new FLabel("lbl2");
		lbl2.addStyle("margin", "10px");
		lbl2.addStyle("background-color", "#abcdef");
		cont.add(lbl2);
		

		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);

	}

}
