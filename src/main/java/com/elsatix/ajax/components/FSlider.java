package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.FEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * A slider between min and max, drawn by a jQuery UI slider, with tick marks and labelled ticks
 * below it and the selected value beside it. Moving a knob sends the value: {@link #current}
 * holds it, then {@link #onChange()} runs. With a second knob it selects a range.
 */
public class FSlider extends FComponent {

    private static final Logger logger = Logger.getLogger(FSlider.class);

    /**
     * Settings given to the constructor at once.
     */
    public static class SliderOptions {
        /** the number of values the knob can take, min and max included; 0 keeps the default step */
        public int nrOfSelectableValues;
        public int nrOfTickValues;
        public int nrOfTicks;
        public boolean selectionOptional;
    }

    /** the value of the (first) knob */
    protected double current;
    private double currentHigh;
    private final double min;
    private final double max;
    private final double start;
    private double granularity;
    private int nrOfTicks;
    private int nrOfTickValues;
    private boolean selectionOptional;
    private boolean secondKnob;
    private String unitLabel = "";

    public FSlider(String id, double min, double max) {
        this(id, min, max, min);
    }

    public FSlider(String id, double min, double max, double start) {
        this(id, min, max, start, new SliderOptions());
    }

    public FSlider(String id, double min, double max, double start, SliderOptions options) {
        super(id);
        this.min = min;
        this.max = max;
        this.current = start;
        this.start = start;
        this.currentHigh = max;
        granularity = options.nrOfSelectableValues > 1 ? (max - min) / (options.nrOfSelectableValues - 1)
                : max - min >= 1 ? 1 : (max - min) / 100;
        nrOfTicks = options.nrOfTicks;
        nrOfTickValues = options.nrOfTickValues;
        selectionOptional = options.selectionOptional;
        value = valueString();
    }

    /** sets the step between two selectable values */
    public void setGranularity(double granularity) {
        this.granularity = granularity;
        value = valueString();
    }

    /** sets the number of tick marks, drawn evenly from min to max */
    public void setNrOfTicks(int nrOfTicks) {
        this.nrOfTicks = nrOfTicks;
    }

    /** sets the number of labelled ticks, drawn evenly from min to max */
    public void setNrOfTickValues(int nrOfTickValues) {
        this.nrOfTickValues = nrOfTickValues;
    }

    /** lets the user leave the slider without a value (a check box beside it) */
    public void setSelectionOptional(boolean selectionOptional) {
        this.selectionOptional = selectionOptional;
    }

    /** adds a second knob: the slider selects the range between the two (value "low,high") */
    public void setSecondKnob(boolean secondKnob) {
        this.secondKnob = secondKnob;
        value = valueString();
    }

    /** sets the unit shown after the values */
    public void setUnitLabel(String unitLabel) {
        this.unitLabel = unitLabel == null ? "" : unitLabel;
    }

    /**
     * moves the knob to v, shows it and runs {@link #onChange()}
     */
    public void updateSlider(double v) {
        current = v;
        value = valueString();
        populateView();
        onChange();
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        if (event.type != FEvent.EventType.INPUT_CHANGED) {
            super.handleClientSideEvent(event);
            return;
        }
        String arg = event.getArgument() == null ? "" : event.getArgument().trim();
        try {
            if (!arg.isEmpty()) {
                String[] parts = arg.split(",");
                current = Double.parseDouble(parts[0]);
                if (secondKnob && parts.length > 1)
                    currentHigh = Double.parseDouble(parts[1]);
            }
        } catch (NumberFormatException e) {
            logger.warn("no slider value: " + arg);
            return;
        }
        value = arg.isEmpty() ? "" : valueString();
        onChange();
    }

    /**
     * empties the value and moves the knobs back to where they started
     */
    @Override
    public void clearValue() {
        super.clearValue();
        current = start;
        currentHigh = max;
    }

    private String valueString() {
        return secondKnob ? format(current) + "," + format(currentHigh) : format(current);
    }

    /** the number of decimals that the step needs */
    private int decimals() {
        return Math.max(0, (int) Math.ceil(-Math.log10(granularity) - 1e-9));
    }

    private String format(double v) {
        return BigDecimal.valueOf(v).setScale(decimals(), RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private long position(double v) {
        return Math.round((v - min) / granularity);
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<div class=\"fslider\">");
        if (selectionOptional)
            sb.append("<input type=\"checkbox\" id=\"" + getId() + "_opt\"" + (value.isEmpty() ? "" : " checked=\"checked\"") + " />");
        sb.append("<div class=\"fsliderbar\"><div id=\"" + getComponentid() + "\"></div><div class=\"fsliderticks\">");
        for (int i = 0; nrOfTicks > 1 && i < nrOfTicks; i++)
            sb.append("<span style=\"left:" + (100.0 * i / (nrOfTicks - 1)) + "%\"></span>");
        sb.append("</div><div class=\"fslidertickvalues\">");
        for (int i = 0; nrOfTickValues > 1 && i < nrOfTickValues; i++)
            sb.append("<span style=\"left:" + (100.0 * i / (nrOfTickValues - 1)) + "%\">"
                    + format(min + (max - min) * i / (nrOfTickValues - 1)) + "</span>");
        sb.append("</div></div><span id=\"" + getId() + "_val\" class=\"fslidervalue\"></span></div>");
        String positions = secondKnob ? position(current) + "," + position(currentHigh) : "" + position(current);
        addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND, "fSlider('" + getId() + "', " + min + ", "
                + granularity + ", " + position(max) + ", " + decimals() + ", '"
                + StringEscapeUtils.escapeJavaScript(unitLabel) + "', [" + positions + "], '" + getInnerClazz() + "');"));
        return sb.toString();
    }
}
