package com.elsatix.test.pages;

import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FHTML;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextInput2;
import com.elsatix.ajax.wizard.FSimpleWizard;

import javax.servlet.http.HttpServletRequest;

/**
 * Demo page for the simple wizard. Demonstrates the capability to document the
 * steps performed, e.g., stored in a custom instance variable.
 */
public class FSimpleWizardPage extends FPage
{
	public FSimpleWizardPage(String id)
	{
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request)
	{
		FSimpleWizard w = new MySimpleWizard();
		register(w);
		
		// row with tab controller
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	
	}

	/**
	 * Lean wizard. Every step is just a dumb component that does not even
	 * know that it is part of a wizard. Navigation is taken care of the
	 * FSimpleWizard parent instance. 
	 */
	static protected class MySimpleWizard extends FSimpleWizard
	{
		public MySimpleWizard()
		{
			super("simpleWizard");
		}
		@Override
		public void initialize() {
			// Steps run in the order they are added: information, then the form, then the
			// confirmation.
			addStep(new FLabel("l", "Please follow through this demo wizard."), "Information step");
			
			final Step2_FormContainer cnt = new Step2_FormContainer();
			// If validate throws, the step is rejected and the exception message explains why.
			// "ab" fails because it has no space; "a b" passes.
			addStep(cnt, "Name and City", new FSimpleWizard.StepValidation() {
				@Override
				public void validate() throws Exception
				{
					System.out.println(cnt.getNameInput());
					// Validation: Check for a space in the input
					if(!cnt.getNameInput().contains(" ")) throw new Exception("Please enter a name with first and last name separated with space.");
				}
			});
			
			// finally add a simple confirmation page, built when it is shown
			addStep(new FHTML("confirm") {
				@Override
				public String render() {
					return "Confirmation<p>Name: " + cnt.getNameInput() + "<br/>City: " + cnt.getCity();
				}
			}, "Confirm");
			
			// Runs once the wizard finishes. It reads the name again at that point and shows a
			// notice in the page's shared popup window.
			setOnFinish(new Runnable()
			{
				@Override
				public void run()
				{
					System.out.println("Name: " + cnt.getNameInput());
					getPage().getPopupWindowInstance().showInfo("Wizard finished");
				}
			});
		}
	}

	/**
	 * Shows how to group a set of components in an FContainer. The container
	 * holds the all the relevant information of this step (e.g., references
	 * to the subcomponents) and provides all necessary methods to obtain and
	 * manipulate this relevant information
	 */
	static protected class Step2_FormContainer extends FContainer
	{
		private FTextInput2 name;
		private FTextInput2 city;
		
		public Step2_FormContainer()
		{
			super("cnt");
			// The inputs are built in the constructor. The getters use them directly and would
			// fail if called before init.
			init();
		}
		
		private void init()
		{
			name = new FTextInput2("name", "", "Name:");
			add(name);
			city = new FTextInput2("city", "", "City");
			add(city);
		}		
		
		public String getNameInput()
		{
			return name.getValue();
		}
		
		public String getCity()
		{
			return city.getValue();
		}
	}
}
