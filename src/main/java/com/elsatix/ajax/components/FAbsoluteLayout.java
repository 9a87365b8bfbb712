/*
 * Lays desktop windows out at fixed pixel positions. Each window with absolute hints goes into an
 * absolutely placed cell inside a relative container, and the container's height is the lowest
 * bottom edge among them.
 */
package com.elsatix.ajax.components;

import java.util.Collection;

/**
 * Places each window at the pixel position and size its hints give; windows without hints are
 * not shown.
 */
public class FAbsoluteLayout extends FDesktopLayout {

    /**
     * Position and size of a window in pixels.
     */
    public static class FAbsoluteLayoutHints extends FDesktopLayout.Hints {
        private final int x, y, width, height;

        public FAbsoluteLayoutHints(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    public FAbsoluteLayout(String id) {
        super(id);
    }

    @Override
    protected String renderWindows(Collection<FDesktopWindow> windows) {
        StringBuilder sb = new StringBuilder();
        int bottom = 0;
        for (FDesktopWindow w : windows) {
            Hints h = getHints(w);
            // This also skips windows with no hints, since instanceof is false for null.
            if (!(h instanceof FAbsoluteLayoutHints))
                continue;
            FAbsoluteLayoutHints a = (FAbsoluteLayoutHints) h;
            // A window at y=40 with height 100 and another at y=0 with height 200 give a bottom of
            // 200.
            bottom = Math.max(bottom, a.y + a.height);
            sb.append("<div class=\"fdesktopcell\" style=\"position:absolute;left:" + a.x + "px;top:" + a.y + "px;width:"
                    + a.width + "px;height:" + a.height + "px\">").append(w.htmlAnchor()).append("</div>");
        }
        // With no placed windows the container gets height 0px.
        return "<div style=\"position:relative;height:" + bottom + "px\">" + sb + "</div>";
    }
}
