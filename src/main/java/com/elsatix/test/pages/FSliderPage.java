/*
 * Registers four sliders configured in two ways: the first through a SliderOptions object passed
 * to the constructor, the others through setters after construction. The last one has a second
 * knob and a GB unit label.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FSlider;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FSliderPage extends FPage
{
	public FSliderPage(String id)
	{
		super(id);
	}
	
	@Override
	public void initializeComponents(HttpServletRequest request)
	{
		FSlider.SliderOptions options = new FSlider.SliderOptions();
		options.nrOfSelectableValues = 11;
		options.nrOfTickValues =  6;
		options.nrOfTicks = 11;
		options.selectionOptional = true;
		// simple cpu slider
		FSlider cpuSlider = new FSlider("slider1", 99d, 99.99999999, 99d, options);
		cpuSlider.setInnerClazz("sliderKnobGreen");
		register(cpuSlider);

		FSlider hddSlider = new FSlider("slider2", 100d, 900d, 300d);
		// A step of 100 over 100 to 900 gives 9 positions, which matches the 9 ticks.
		hddSlider.setGranularity(100d);
		hddSlider.setNrOfTicks(9);
		hddSlider.setNrOfTickValues(5);
		hddSlider.setInnerClazz("sliderKnobGreen");
		hddSlider.setSelectionOptional(true);
		register(hddSlider);
		
		FSlider slider3 = new FSlider("slider3", 99.99d, 99.9999d);
		// Over 99.99 to 99.9999 this step gives 99 steps, so 100 positions, shown with 11 ticks.
		slider3.setGranularity(0.0001d);
		slider3.setNrOfTicks(11);
		slider3.setNrOfTickValues(6);
		slider3.setInnerClazz("sliderKnobGreen");
		register(slider3);
		
		FSlider trafficSlider = new FSlider("slider4", 1000, 10000, 5000);
		// 1000 to 10000 in steps of 1000 gives 10 positions, matching 10 ticks and 10 tick values.
		trafficSlider.setGranularity(1000d);
		trafficSlider.setNrOfTicks(10);
		trafficSlider.setNrOfTickValues(10);
		trafficSlider.setInnerClazz("sliderKnobGreen");
		trafficSlider.setSecondKnob(true);
		register(trafficSlider);
		trafficSlider.setUnitLabel("GB");
		
		// row with tab controller
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	
		
	}
}
