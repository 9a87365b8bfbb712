/*
 * Renders lines of markup in one div and, when extendable lines exist, a toggle link; the link
 * sends a GENERIC event whose argument sets the extended flag, after which populateView redraws
 * the component.
 */
package com.elsatix.ajax.components;

import com.elsatix.ajax.FEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of markup: the showing lines always, the extendable lines after a click on "more" until a
 * click on "less".
 */
public class FExtender extends FComponent {

    private final List<String> showingLines = new ArrayList<>();
    private final List<String> extendableLines = new ArrayList<>();
    private boolean extended;

    public FExtender(String id) {
        super(id);
    }

    public void addShowingLine(String line) {
        showingLines.add(line);
    }

    public void addExtendableLine(String line) {
        extendableLines.add(line);
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<div id=\"" + getComponentid() + "\">");
        // Lines are appended as given, without escaping, so callers pass markup.
        for (String line : showingLines)
            sb.append("<div>").append(line).append("</div>");
        if (extended)
            for (String line : extendableLines)
                sb.append("<div>").append(line).append("</div>");
        // With no extendable lines there is no link, so the component cannot change. The link
        // sends the state to switch to: collapsed sends "more", extended sends "less".
        if (!extendableLines.isEmpty())
            sb.append("<a href=\"#\" onclick=\"catchEventId('" + getId() + "',0,'" + (extended ? "less" : "more")
                    + "');return false;\">" + (extended ? "less" : "more") + "</a>");
        return sb.append("</div>").toString();
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        if (event.type == FEvent.EventType.GENERIC) {
            // Any argument but "more" collapses, null included, since the equals is called on the
            // literal.
            extended = "more".equals(event.getArgument());
            populateView();
        } else {
            super.handleClientSideEvent(event);
        }
    }
}
