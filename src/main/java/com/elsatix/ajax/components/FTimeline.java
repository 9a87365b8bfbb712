package com.elsatix.ajax.components;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A timeline: each {@link Event} is a bar on a common time axis, labelled with its title; a click
 * on a bar shows or hides its description, link and image.
 */
public class FTimeline extends FComponent {

    /**
     * An event of the timeline, from start to end.
     */
    public static class Event {
        private final Date start;
        private final Date end;
        private final String title;
        private final String description;
        private final String link;
        private final String image;

        /**
         * @param link the URL shown with the description, or empty
         * @param image the URL of an image shown with the description, or empty
         */
        public Event(Date start, Date end, String title, String description, String link, String image) {
            this.start = start;
            this.end = end == null || end.before(start) ? start : end;
            this.title = title;
            this.description = description;
            this.link = link;
            this.image = image;
        }
    }

    private static final int TICKS = 5;

    private final List<Event> events = new ArrayList<>();

    public FTimeline(String id) {
        super(id);
    }

    /**
     * @return the live list of events; changes show with the next rendering
     */
    public List<Event> getEvents() {
        return events;
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<div id=\"" + getComponentid() + "\" class=\"ftimeline\">");
        if (events.isEmpty())
            return sb.append("</div>").toString();
        long from = Long.MAX_VALUE;
        long to = Long.MIN_VALUE;
        for (Event e : events) {
            from = Math.min(from, e.start.getTime());
            to = Math.max(to, e.end.getTime());
        }
        double span = Math.max(1, to - from);
        SimpleDateFormat fmt = new SimpleDateFormat(to - from < 86400000L * 2 ? "HH:mm" : "yyyy-MM-dd");
        sb.append("<div class=\"ftimeline-axis\">");
        for (int i = 0; i < TICKS; i++)
            sb.append("<span style=\"left:").append(100.0 * i / (TICKS - 1)).append("%\">")
                    .append(fmt.format(new Date(from + Math.round(span * i / (TICKS - 1))))).append("</span>");
        sb.append("</div>");
        for (int i = 0; i < events.size(); i++) {
            Event e = events.get(i);
            String detailId = getId() + "_d" + i;
            double left = 100 * (e.start.getTime() - from) / span;
            double width = Math.max(0.5, 100 * (e.end.getTime() - e.start.getTime()) / span);
            sb.append("<div class=\"ftimeline-row\"><div class=\"ftimeline-bar\" style=\"left:").append(left)
                    .append("%;width:").append(width).append("%\" title=\"").append(esc(fmt.format(e.start)))
                    .append(" - ").append(esc(fmt.format(e.end))).append("\" onclick=\"jQuery('#").append(detailId)
                    .append("').toggle()\">").append(esc(e.title)).append("</div></div><div id=\"").append(detailId)
                    .append("\" class=\"ftimeline-detail\" style=\"display:none\">").append(esc(e.description));
            if (e.link != null && !e.link.isEmpty())
                sb.append(" <a href=\"").append(esc(e.link)).append("\" target=\"_blank\">").append(esc(e.link)).append("</a>");
            if (e.image != null && !e.image.isEmpty())
                sb.append(" <img src=\"").append(esc(e.image)).append("\" alt=\"\">");
            sb.append("</div>");
        }
        return sb.append("</div>").toString();
    }

    private static String esc(String s) {
        return StringEscapeUtils.escapeHtml(s == null ? "" : s);
    }
}
