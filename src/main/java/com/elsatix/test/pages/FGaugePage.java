/*
 * Rebuilds gauge demos on every page load. initializeComponents only registers the empty
 * container. onPageLoad clears it, then calls setup for three gauges and, on about half of the
 * loads, a fourth. Each setup call adds a gauge, a slider that updates gauge, label and text, and
 * a Go button that pushes a typed number into the slider.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FGauge;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FSlider;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextInput2;

import java.awt.Color;

import javax.servlet.http.HttpServletRequest;

public class FGaugePage extends FPage {

    public FGaugePage(String id) {
        super(id);
    }

    /**
     * Math.random returns values in [0, 1), so each outcome comes up about half the time.
     */
    private boolean randomBoolean() {
        return Math.random() >= 0.5;
    }

    /**
     * id is appended to every component id; "gauge0" gives "gaugegauge0", "slidergauge0" and so
     * on, so each call needs a distinct id.
     */
    private void setup(FContainer cont, String id, double min, double max, double start, boolean useImagesAsPointer) {
        FGauge.GaugeOptions go = new FGauge.GaugeOptions();
        go.textColor =  go.getHtmlColorStr(Color.white);

        if(useImagesAsPointer){
            go.pointerImage = "needle.png";
            go.pointerImageHeightOffset = 107.1;
        }else{
            go.labelColor = go.getHtmlColorStr(Color.white);
            go.labelString = "Km/h";
        }

        go.tickColor = go.getHtmlColorStr(Color.white);
        go.tickInBetweenColor =  go.getHtmlColorStr(Color.gray);
        go.numberOfValues = 11;
        go.numberOfTicks = 11;

        go.tickInnerRadius = 0.6;
        go.tickOuterRadius = 0.7;
        go.tickValuesInnerRadius = 0.8;
        go.width=400;
        go.height=400;
        go.tickValuesSizeRatio = 0.1;
        go.numbersRotateHorizontal = randomBoolean();

        go.addBGCircle("#aaa",1);
        go.addBGCircle("#aaa",0.9999);
        go.addBGCircle("#999",0.98);
        go.addBGCircle("#111",0.95);

        Color pointerColor = Color.YELLOW;

        go.pointerHeight= 0.72;
        go.pointerWidth = 0.04;
        go.pointerBgColor =  go.getHtmlColorStr(pointerColor);
        go.pointerLineColor =   go.getHtmlColorStr(pointerColor.darker());
        go.pointerLineWidth = 0.01;

        Color pointerCircleColor= Color.GRAY;

        go.pointerCircleBgColor =  go.getHtmlColorStr(pointerCircleColor);
        go.pointerCircleLineColor=  go.getHtmlColorStr(pointerCircleColor.brighter());
        go.pointerCircleLineWidth= 0.02;
        go.pointerCircleRadius=  0.085;

        final FGauge gauge = new FGauge("gauge"+id, min, max, start, go);
        gauge.addRange(60, 70, Color.red);
        gauge.addRange(80, 100, Color.green);
        // red at 95 to 100
        gauge.addRange(95, 100, Color.red);


        cont.add(gauge);

        FSlider finalSlider = null;
        final FLabel res = new FLabel("res"+id, "current Value is: " + start);
        final FTextInput2 text = new FTextInput2("text"+id, "" + start, false);
        // A gauge with max 0, as gauge3 uses, gets no slider; finalSlider then stays null and the
        // button does nothing.
        if(max!=0)
        {
            FSlider slider = new FSlider("slider"+id, min, max, start) {

                @Override
                public void onChange() {
                    gauge.updateGauge(current);
                    res.setTextAndRefresh("current Value is: " + current);
                    text.setInput("" + current);
                }
            };
            slider.setGranularity(1);
            slider.setNrOfTicks(21);
            slider.setNrOfTickValues(11);
            slider.setSelectionOptional(false);
            cont.add(slider);
            finalSlider = slider;
        }


        // The anonymous button can capture only effectively final locals, and finalSlider is
        // assigned twice, so it is copied here.
        FSlider finalSlider1 = finalSlider;

        cont.add(res);


        cont.add(text);

        FButton btn = new FButton("btn"+id, "Go")
        {

            @Override
            public void onClick() {
                // Text that does not parse as a double throws NumberFormatException, which is
                // caught and leaves the slider unchanged.
                String value = text.value;
                try
                {
                    double d = Double.parseDouble(value);
                    if(finalSlider1 !=null)
                        finalSlider1.updateSlider(d);
                }catch (Exception e)
                {

                }

            }
        };

        cont.add(btn);

    }
    private FContainer cont;

    @Override
    protected void onPageLoad(HttpServletRequest request) {

        // Clearing first makes each load replace the previous gauges instead of adding more with
        // the same ids; cont must already be set by initializeComponents.
        this.cont.removeAll();
        setup(cont, "gauge0",0,100,55,false);
        setup(cont, "gauge1",0,586,225,randomBoolean());
        setup(cont, "gauge2",25,225,130,true);
        // gauge3 is added only when randomBoolean returns false.
        if(!randomBoolean()) {
            setup(cont, "gauge3", 0, 0, 0, false);
        }
    }

    @Override
    public void initializeComponents(HttpServletRequest request) {

        cont = new FContainer("gauge");
        register(cont);


        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
    }
}
