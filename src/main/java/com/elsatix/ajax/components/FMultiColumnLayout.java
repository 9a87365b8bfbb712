package com.elsatix.ajax.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Places each window in the column its hints name, columns of equal width side by side; windows
 * without hints go to the first column.
 */
public class FMultiColumnLayout extends FDesktopLayout {

    /**
     * The column of a window, counted from 0.
     */
    public static class FMultiColumnLayoutHints extends FDesktopLayout.Hints {
        private final int column;

        public FMultiColumnLayoutHints(int column) {
            this.column = column;
        }
    }

    public FMultiColumnLayout(String id) {
        super(id);
    }

    @Override
    protected String renderWindows(Collection<FDesktopWindow> windows) {
        List<StringBuilder> columns = new ArrayList<>();
        for (FDesktopWindow w : windows) {
            Hints h = getHints(w);
            int col = h instanceof FMultiColumnLayoutHints ? Math.max(0, ((FMultiColumnLayoutHints) h).column) : 0;
            while (columns.size() <= col)
                columns.add(new StringBuilder());
            columns.get(col).append(w.htmlAnchor());
        }
        StringBuilder sb = new StringBuilder("<div class=\"fdesktopcolumns\">");
        for (StringBuilder col : columns)
            sb.append("<div class=\"fdesktopcolumn\">").append(col).append("</div>");
        return sb.append("</div>").toString();
    }
}
