/*
 * Builds a demo page of FTextInput2 fields with different suggestion, validation and
 * change-handling setups, plus the checkboxes, buttons and labels that drive or show them.
 * initializeComponents creates every component. Most go into the demoTextField container, and the
 * rest are registered on the page directly. The fields textInput, labelTest, label1, label2 and
 * the two normalTextInput fields are shared with anonymous handlers, which read them only when a
 * click or change event arrives.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FAbstractTextInputWithAutosuggestion;
import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FForm;
import com.elsatix.ajax.components.FHTML;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextInput2;
import com.elsatix.util.Rand;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FTextInput2Page extends FPage {

	private final static Logger logger = Logger.getLogger(FTextInput2Page.class.getName());

	
	
	public FTextInput2Page(String id) {
		super(id);
	}

	/**
	 * Assigned later in initializeComponents than the handlers that use them are built; this works
	 * because those handlers read the fields only when an event fires.
	 */
	FLabel label1, label2;

	FTextInput2 textInput = new FTextInput2("ti1");
	FTextInput2 normalTextInput_Source;
	FTextInput2 normalTextInput_Target;
	FLabel labelTest = new FLabel("labelChoicesAdded", "no choices added");

	@Override
	public void initializeComponents(HttpServletRequest request) {
		FContainer cont = new FContainer("demoTextField");
		register(cont);
		
		cont.add(textInput);
		
		cont.add(labelTest);
		
		
		
		// The label is reset first so the unchecked path shows "no choices added". When checked,
		// ten choices test0 to test9 are set; when unchecked, an empty array is passed.
		final FCheckBox checkBox = new FCheckBox("checkbox_enable_choices", "add/remove choices") {
			@Override
			public void onClick() {
				labelTest.setTextAndRefresh("no choices added");
				String[] choices = new String[0];
				if (checked) {
					choices = new String[10];
					for (int i = 0; i < choices.length; i++){
						choices[i] = "test" + i;
					}
					labelTest.setTextAndRefresh("choices added");
				}
				textInput.setChoices(choices);
				
			}				
		};
		
		textInput.setMaxSuggestionsDisplayed(3);
		textInput.enablesuggestions = true;
		cont.add( checkBox );
		cont.add(new FLabel("spacing", "<br/><br/><br/><br/><br/><br/><br/><br/>"));
		
		FTextInput2 textInput2 = new FTextInput2("ti2");
		cont.add(textInput2);
		
		
		FTextInput2 textInputC = new FTextInput2("tiC");
		textInputC.setChoices(new String[]{"Computer", "Computer2", "Computer2Computer3Pute", "Computerasd", "Computer 122", "Computer slow",
				 "Laptop", "Cloud comput", "computeCloud", "Notebook", "Printer into 23 23", "Printer23", "Notepad"});
		// Passes when the value contains "comput" in any case: "Computer 122" and "Cloud comput"
		// pass, "Laptop" fails.
		textInputC.setValidator( new FForm.Validator() {
			@Override
			public boolean validate(FComponent c) {
			    return c.returnValues().toString().toLowerCase().contains("comput");
			}
		});
		textInputC.setComparisonType(FAbstractTextInputWithAutosuggestion.ComparisonType.Contains);
		cont.add(textInputC);
		
		
		FTextInput2 textInput5 = new FTextInput2("autocomplete0");

		String[] choice = new String[] { "One", "Two", "Three", "Four", "Five",
				"Six", "Seven", "Eight", "Nine", "Ten" };
		// One FHTML per choice, with ids id0 to id9, paired by index with the strings given to
		// setChoices.
		FComponent[] comp = new FComponent[choice.length];
		for (int i = 0; i < choice.length; i++) {
			comp[i] = new FHTML("id" + i,
					"<b>" + choice[i] + "</b><br/><small>This is a number definition.<br/>Really.</small>");
		}
		textInput5.setChoices(choice, comp);
		
		
		register(textInput5);

		FTextInput2 textInput6 = new FTextInput2("autocomplete1");
		// Choices are the strings "0" to "999"; null goes where the component array went above.
		String[] choice2 = new String[1000];
		for (int i = 0; i < choice2.length; i++) {
			choice2[i] = "" + i;
		}
		textInput6.setChoices(choice2, null);
		textInput6.setMaxSuggestions(10);
		register(textInput6);
		
		
		FTextInput2 textInput3 = new FTextInput2("demoTextField2") {
			@Override
			public void onChange() {
				label1.setTextAndRefresh(this.value);
			}
		};
		textInput3.enablesuggestions = false;
		register(textInput3);

		label1 = new FLabel("labelDemo");
		register(label1);

		
		// Declared final so the button's anonymous class can capture it and copy its value into
		// label2.
		final FTextInput2 textInput4 = new FTextInput2("demoTextField3");
		textInput4.enablesuggestions = false;
		register(textInput4);

		FButton simpleButton = new FButton("btn", "OK") {
			@Override
			public void onClick() {
				label2.setTextAndRefresh(textInput4.value);
			}
		};
		register(simpleButton);

		label2 = new FLabel("labelDemo1");
		register(label2);


		addLineBreak(cont);
		addLineBreak(cont);
		

		cont.add(new FHTML("txt0","<b>Transfer of text using client</b> updates is presented next:"));
		addLineBreak(cont);
	

		// Source and target both pass false to the constructor and switch off validation and
		// suggestions. Each onChange runs the inherited handler before logging the value in
		// quotes, so an empty value logs as "".
		normalTextInput_Source = new FTextInput2("srctxti",false){
			@Override
			public void onChange() {
				super.onChange();
				logger.info("src value is: \"" + this.value + "\"");
			}
		};
		
		
		
		
		normalTextInput_Source.enablevalidation = false;
		normalTextInput_Source.enablesuggestions = false;
		cont.add(new FHTML("txt1","source text input"));
		cont.add(normalTextInput_Source);
		addLineBreak(cont);
		
		normalTextInput_Target = new FTextInput2("tgttxti",false){
			@Override
			public void onChange() {
				super.onChange();
				logger.info("tgt value is: \"" + this.value + "\"");
			}
		};

		normalTextInput_Target.enablevalidation = false;
		normalTextInput_Target.enablesuggestions = false;

		cont.add(new FHTML("txt2","target text input"));
		cont.add(normalTextInput_Target);

		
		// The source is populated before its value is read. The target then receives the text
		// through setInput, fires onChange, is re-rendered, and fires onChange again, so each
		// click logs the target value twice.
		cont.add(new FButton("btn", "transfer source to target"){
			@Override
			public void onClick() {
				logger.info("transferring text from source to target");
				normalTextInput_Source.populateView();
				normalTextInput_Target.setInput(normalTextInput_Source.returnValues().toString());
				normalTextInput_Target.onChange();
				logger.info("Re-render target");
				normalTextInput_Target.populateView();
				normalTextInput_Target.onChange();
			}
		});

		addLineBreak(cont);

		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);

		
	}

	private void addLineBreak(FContainer cont)
	{
		// The id joins "lbr" with a value from Rand.getIncrementalFluidUUID, so the several breaks
		// do not share one literal id.
		cont.add(new FHTML("lbr" + Rand.getIncrementalFluidUUID(), "<br/>"));
		
	}
}
