/*
 * Turns two texts into an HTML table of rows from TextDiff2 in the chosen mode, each showing old
 * and new line numbers beside old and new text. The setters store null as empty, and render diffs
 * the current texts on every call.
 */
package com.elsatix.ajax.components;

import com.elsatix.textdiff.TextDiff2;
import com.github.difflib.text.DiffRow;

/**
 * Shows two texts side by side, line by line, with the removed, added and changed parts marked
 * in the chosen {@link TextDiff2.DiffMode}. Shows nothing while both texts are empty.
 */
public class FTextDiff extends FComponent {

    private TextDiff2.DiffMode mode = TextDiff2.DiffMode.LINE;
    private String textA = "";
    private String textB = "";

    public FTextDiff(String id) {
        super(id);
    }

    public void setMode(TextDiff2.DiffMode mode) {
        this.mode = mode;
    }

    public void setTextA(String textA) {
        this.textA = textA == null ? "" : textA;
    }

    public void setTextB(String textB) {
        this.textB = textB == null ? "" : textB;
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<table id=\"" + getComponentid() + "\" class=\"ftextdiff\">");
        // With both texts empty no diff runs and the table stays empty.
        if (!textA.isEmpty() || !textB.isEmpty()) {
            int a = 0;
            int b = 0;
            for (DiffRow row : new TextDiff2(mode).diff(textA, textB)) {
                // Insert rows lack an old line and delete rows a new one, so that counter skips
                // and its number cell stays blank: EQUAL, DELETE, INSERT give old numbers 1, 2,
                // blank and new numbers 1, blank, 2.
                boolean hasA = row.getTag() != DiffRow.Tag.INSERT;
                boolean hasB = row.getTag() != DiffRow.Tag.DELETE;
                sb.append("<tr class=\"fdiff-").append(row.getTag().name().toLowerCase()).append("\"><td class=\"fdiff-nr\">")
                        .append(hasA ? String.valueOf(++a) : "").append("</td><td>").append(row.getOldLine())
                        .append("</td><td class=\"fdiff-nr\">").append(hasB ? String.valueOf(++b) : "").append("</td><td>")
                        .append(row.getNewLine()).append("</td></tr>");
            }
        }
        return sb.append("</table>").toString();
    }
}
