package com.elsatix.ajax.components;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * How an {@link FDesktop} places its windows; a layout keeps per window the hints of where.
 */
public abstract class FDesktopLayout {

    /**
     * Where a layout places one window.
     */
    public static class Hints {
    }

    private final String id;
    private final Map<FDesktopWindow, Hints> hints = new HashMap<>();

    /**
     * @param id the own id of the layout; the layout's element is desktop id + "_" + id
     */
    protected FDesktopLayout(String id) {
        this.id = id;
    }

    /**
     * sets the hints of the window for this layout
     */
    public void addWindow(FDesktopWindow window, Hints windowHints) {
        hints.put(window, windowHints);
    }

    /**
     * @return the hints of the window, or null if it has none
     */
    protected Hints getHints(FDesktopWindow window) {
        return hints.get(window);
    }

    /**
     * @return the HTML that places the anchors of the windows of the desktop
     */
    public String render(FDesktop desktop, Collection<FDesktopWindow> windows) {
        return "<div id=\"" + desktop.getId() + "_" + id + "\">" + renderWindows(windows) + "</div>";
    }

    protected abstract String renderWindows(Collection<FDesktopWindow> windows);
}
