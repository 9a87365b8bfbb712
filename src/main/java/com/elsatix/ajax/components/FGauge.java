package com.elsatix.ajax.components;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * A round gauge, drawn on a canvas in the browser (fGaugeDraw in fajax.js): background circles,
 * coloured ranges, ticks, tick values, a label and a pointer (a shape or an image) that stands at
 * the current value. The scale runs clockwise over three quarters of the circle.
 */
public class FGauge extends FComponent {

    private static final Logger logger = Logger.getLogger(FGauge.class);

    /**
     * How a gauge looks. Colours are html colours; radii, widths and sizes are fractions of the
     * gauge's radius unless said otherwise.
     */
    public static class GaugeOptions {
        public String textColor = "#000000";
        public String labelColor = "#000000";
        public String labelString = "";
        public String tickColor = "#000000";
        public String tickInBetweenColor = "#808080";
        /** url of the pointer image, drawn instead of the pointer shape; relative to the context path */
        public String pointerImage;
        /** pixels from the top of the pointer image to its pivot */
        public double pointerImageHeightOffset;
        /** the number of tick values along the scale */
        public int numberOfValues = 11;
        /** the number of ticks along the scale; four in-between ticks lie between two ticks */
        public int numberOfTicks = 11;
        public double tickInnerRadius = 0.6;
        public double tickOuterRadius = 0.7;
        public double tickValuesInnerRadius = 0.8;
        /** font size of the tick values */
        public double tickValuesSizeRatio = 0.1;
        /** canvas size in pixels */
        public int width = 200;
        public int height = 200;
        /** tick values stay horizontal, else they turn with the scale */
        public boolean numbersRotateHorizontal = true;
        public double pointerHeight = 0.7;
        public double pointerWidth = 0.05;
        public double pointerLineWidth = 0.01;
        public String pointerBgColor = "#ff0000";
        public String pointerLineColor = "#800000";
        public String pointerCircleBgColor = "#808080";
        public String pointerCircleLineColor = "#404040";
        public double pointerCircleLineWidth = 0.02;
        public double pointerCircleRadius = 0.08;

        private final StringBuilder bgCircles = new StringBuilder();

        public GaugeOptions() {
        }

        /**
         * @return the colour as #rrggbb
         */
        public String getHtmlColorStr(Color c) {
            return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
        }

        /**
         * adds a filled circle to the background; circles are drawn in the order added
         */
        public void addBGCircle(String color, double radius) {
            bgCircles.append(bgCircles.length() == 0 ? "" : ",").append("{color:'").append(js(color)).append("',radius:")
                    .append(radius).append('}');
        }

        private String toJS(String contextPath) {
            StringBuilder sb = new StringBuilder("{bgCircles:[" + bgCircles + "]");
            for (Field f : GaugeOptions.class.getFields()) {
                if (Modifier.isStatic(f.getModifiers()))
                    continue;
                try {
                    Object v = f.get(this);
                    if (v != null && f.getName().equals("pointerImage") && !v.toString().contains("://") && !v.toString().startsWith("/"))
                        v = contextPath + "/" + v;
                    sb.append(',').append(f.getName()).append(':')
                            .append(v instanceof String ? "'" + js((String) v) + "'" : String.valueOf(v));
                } catch (IllegalAccessException e) {
                    logger.error("cannot read gauge option " + f.getName(), e);
                }
            }
            return sb.append('}').toString();
        }
    }

    private final double min;
    private final double max;
    private double current;
    private final GaugeOptions options;
    private final StringBuilder ranges = new StringBuilder();

    /**
     * @param start the value the pointer stands at first
     */
    public FGauge(String id, double min, double max, double start, GaugeOptions options) {
        super(id);
        this.min = min;
        this.max = max;
        this.current = start;
        this.options = options == null ? new GaugeOptions() : options;
    }

    /**
     * colours the scale from one value to another
     */
    public void addRange(double from, double to, Color color) {
        ranges.append(ranges.length() == 0 ? "" : ",").append("{from:").append(from).append(",to:").append(to)
                .append(",color:'").append(options.getHtmlColorStr(color)).append("'}");
    }

    /**
     * moves the pointer to the value at once
     */
    public void updateGauge(double value) {
        current = value;
        doCallback("fGaugeSet('" + getComponentid() + "', " + value + ");");
    }

    @Override
    public void populateView() {
        super.populateView();
        String context = getPage() == null ? "" : getPage().getContextPath();
        doCallback("fGaugeDraw('" + getComponentid() + "', " + options.toJS(context) + ", " + min + ", " + max + ", " + current
                + ", [" + ranges + "]);");
    }

    @Override
    public String render() {
        return "<canvas id=\"" + getComponentid() + "\" class=\"fgauge\" width=\"" + options.width + "\" height=\""
                + options.height + "\"></canvas>";
    }

    private static String js(String s) {
        return StringEscapeUtils.escapeJavaScript(s);
    }
}
