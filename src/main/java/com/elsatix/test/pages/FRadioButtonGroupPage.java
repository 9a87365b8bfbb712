/*
 * Builds four radio button groups in two containers. The first group mirrors each click into the
 * second by position, and the third has fixed values. The fourth attaches a button to each choice
 * that logs the group's current values when clicked.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FRadioButtonGroup;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FRadioButtonGroupPage  extends FPage
{
	private static final Logger logger = Logger.getLogger(FRadioButtonGroupPage.class.getName());
	/**
	 * A field, not a local, because the first group's handler refers to it before it is assigned;
	 * it is read only on click.
	 */
	FRadioButtonGroup g2;
	
	public FRadioButtonGroupPage(String id)
	{
		super(id);
	}
	
	@Override
	public void initializeComponents(HttpServletRequest request)
	{
		FContainer c = new FContainer("container");
		register(c);
		
		FContainer c2 = new FContainer("container2");
		register(c2);
		
		/**
		 * Static radio button group with some reactions
		 */
		FRadioButtonGroup g = new FRadioButtonGroup("rbgrp") {
			@Override
			public void onClick() {
				// Checks the button at the same position in g2, so clicking host checks Host.
				g2.checkButton(checked.getPos());
			}
		};
		c.add(g);
		g.addRadioButton("guest");
		g.addRadioButton("host");
		g.addRadioButton("system");

		g2 = new FRadioButtonGroup("rbgrp2"); 
		c.add(g2);
		g2.addRadioButton("Gast");
		g2.addRadioButton("Host");
		g2.addRadioButton("System");		
		g2.setButtonChecked(0);
		
		/**
		 * Another one with predefined values
		 */
		FRadioButtonGroup g3 = new FRadioButtonGroup("rbgrp3");
		c2.add(g3);
		g3.addRadioButton("Dora", "D");
		g3.addRadioButton("Anton", "A");
		g3.addRadioButton("Carla", "C");
		g3.addRadioButton("Hugo", "H");		
		
		/**
		 * Another one with predefined values and customized onclick functions
		 */
		FRadioButtonGroup g4complex = new FRadioButtonGroup("rbgrp4") {
			@Override
			public void onClick() {
				logger.info("clicked " + returnValues());
			}
		};
		c2.add(g4complex);
		// Each pass gives the handler a final loop variable to capture; for one it adds testone
		// and testvalone with a button asdone.
		for (final String stype : new String[]{"one","two","three"})
		{
			g4complex.addRadioButton("test"+stype, "testval"+stype, new FButton("asd"+stype, stype) {
				@Override
				public void onClick() {
					logger.info("clicked "+stype+", selected RadioButton "+g4complex.returnValues());
				}
			});
		}
		
		
		
		// row with tab controller
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	

		
		
		
	}
}
