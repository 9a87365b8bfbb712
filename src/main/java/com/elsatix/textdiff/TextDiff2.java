package com.elsatix.textdiff;

import com.github.difflib.text.DiffRow;
import com.github.difflib.text.DiffRowGenerator;
import com.google.common.html.HtmlEscapers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Computes the difference of two texts with java-diff-utils. The result pairs the lines of the
 * first text with those of the second; removed parts are wrapped in del, added parts in ins, and
 * the {@link DiffMode} decides how finely a changed line is marked. The lines are HTML escaped.
 */
public class TextDiff2 {

    /**
     * How finely changed lines are marked.
     */
    public enum DiffMode {
        /** a changed line is marked as a whole */
        LINE,
        /** the changed words of a changed line are marked */
        WORD,
        /** the changed characters of a changed line are marked */
        CHARACTER
    }

    private final DiffMode mode;

    public TextDiff2(DiffMode mode) {
        this.mode = mode == null ? DiffMode.LINE : mode;
    }

    /**
     * @return one row per line pair: EQUAL, CHANGE, DELETE (the second text has no line) or
     * INSERT (the first text has no line)
     */
    public List<DiffRow> diff(String textA, String textB) {
        // marks go in as control characters, so escaping the text afterwards leaves them whole
        DiffRowGenerator.Builder builder = DiffRowGenerator.create().showInlineDiffs(true).lineNormalizer(s -> s)
                .oldTag(open -> open ? "\u0001" : "\u0002").newTag(open -> open ? "\u0003" : "\u0004");
        if (mode == DiffMode.WORD)
            builder.inlineDiffByWord(true);
        else if (mode == DiffMode.LINE)
            builder.inlineDiffBySplitter(s -> new ArrayList<>(Arrays.asList(s.split("(?<=\n)|(?=\n)"))));
        List<DiffRow> rows = new ArrayList<>();
        for (DiffRow r : builder.build().generateDiffRows(lines(textA), lines(textB)))
            rows.add(new DiffRow(r.getTag(), html(r.getOldLine()), html(r.getNewLine())));
        return rows;
    }

    private static String html(String marked) {
        return HtmlEscapers.htmlEscaper().escape(marked).replace("\u0001", "<del>").replace("\u0002", "</del>")
                .replace("\u0003", "<ins>").replace("\u0004", "</ins>");
    }

    private static List<String> lines(String text) {
        return text == null || text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split("\r?\n", -1));
    }
}
