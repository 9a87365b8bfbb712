/*
 * Demonstrates two popup mechanisms. The page's shared popup window is filled with custom content
 * or used for info, warning and error messages, and a modal popup handles prompt, confirm and
 * alert dialogs. Each modal callback writes its result into one label, so the label shows the
 * outcome of the last dialog answered.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FModalPopup;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FPopupWindow;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FPopupWindowPage extends FPage {

	public FPopupWindowPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		// Fetched once and captured by the button handlers below, so every click acts on the same
		// window instance.
		final FPopupWindow popupWindow = getPopupWindowInstance();
		
		
		// row with tab controller
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	
		
		// main container
		 FContainer c = new FContainer("container");
		 register(c);

		 FButton showPopupButton = new FButton("showPop", "Show FPopupWindow")
		 {
		 @Override
		 public void onClick()
		 {
			 // Cleared first so repeated clicks do not stack another label and Hide button on top
			 // of the earlier ones.
			 popupWindow.removeAll();
			 popupWindow.setTitle("This is a custom title");
			 popupWindow.add(new FLabel("l", "This is a custom text"));
			 FButton fb = new FButton("hide", "Hide")
			 {
				@Override
				public void onClick()
				{
					popupWindow.hide();
				}
			 };
			 popupWindow.add(fb);
			
			 // The content is rebuilt before show, so the window opens with the label and button
			 // just added.
			 popupWindow.populateView();
			 popupWindow.show();			 
		 }			  
		 };
		 c.add(showPopupButton);
		
		final FLabel msg = new FLabel("label");
		// Not declared final, but it is captured by the anonymous buttons below, so it must stay
		// effectively final.
		FModalPopup pop = new FModalPopup("modalPopup") {
			@Override
			public void onPrompt(String input)
			{
				// For example, answering a prompt with abc sets the label to User input = abc.
				msg.setTextAndRefresh("User input = " + input);
			}
			
			@Override
			public void onConfirm(boolean input)
			{
				msg.setTextAndRefresh("User confirm = " + input);
			}

			@Override
			public void onAlert()
			{
				msg.setTextAndRefresh("User alert.");
			}
		};
		
		c.add(pop);	
		 FButton b1 = new FButton("show1", "Show Prompt")
		 {
		 @Override
		 public void onClick()
		 {
			 pop.prompt("This is my message", "I am here");			 
		 }			  
		 };
		 c.add(b1);
		 
		 FButton b2 = new FButton("show2", "Show Confirm")
		 {
		 @Override
		 public void onClick()
		 {
			 pop.confirm("This is my message");			 
		 }			  
		 };
		 c.add(b2);
		 
		 FButton b3 = new FButton("show3", "Show Alert")
		 {
		 @Override
		 public void onClick()
		 {
			 pop.alert("This is my message");			 
		 }			  
		 };
		 c.add(b3);
		 
		 
		 FButton b4 = new FButton("showInfo", "Show Info")
		 {
		 @Override
		 public void onClick()
		 {
			 popupWindow.showInfo("This is some info");			 
		 }			  
		 };
		 c.add(b4);
		 
		 FButton b5 = new FButton("showWarn", "Show Warning")
		 {
		 @Override
		 public void onClick()
		 {
			 popupWindow.showWarning("This is some warning");			 
		 }			  
		 };
		 c.add(b5);
		 
		 FButton b6 = new FButton("showErr", "Show Error")
		 {
		 @Override
		 public void onClick()
		 {
			 popupWindow.showError("This is some error");			 
		 }			  
		 };
		 c.add(b6);
		 
		 
		 
		 c.add(msg);
	}

}
