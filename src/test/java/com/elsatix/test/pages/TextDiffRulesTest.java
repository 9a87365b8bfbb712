/*
 * Renders each DiffRow from TextDiff2 as a tag|old|new line, so a single expected string covers
 * the whole diff for a mode. The tests cover how each mode marks changes, how inserted, deleted
 * and equal lines look, and HTML escaping.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;

import com.elsatix.textdiff.TextDiff2;
import com.elsatix.textdiff.TextDiff2.DiffMode;
import com.github.difflib.text.DiffRow;

import java.util.List;

import org.junit.Test;

public class TextDiffRulesTest {

    private static String rows(DiffMode mode, String a, String b) {
        StringBuilder sb = new StringBuilder();
        for (DiffRow r : new TextDiff2(mode).diff(a, b))
            sb.append(r.getTag()).append('|').append(r.getOldLine()).append('|').append(r.getNewLine()).append('\n');
        return sb.toString();
    }

    @Test
    public void modesMarkWholeLinesWordsOrCharacters() {
        // The same one-character change is marked as the whole line in LINE mode, as the word "yy"
        // against "yq" in WORD mode, and as the single letter in CHARACTER mode.
        assertEquals("CHANGE|<del>x yy z</del>|<ins>x yq z</ins>\n", rows(DiffMode.LINE, "x yy z", "x yq z"));
        assertEquals("CHANGE|x <del>yy</del> z|x <ins>yq</ins> z\n", rows(DiffMode.WORD, "x yy z", "x yq z"));
        assertEquals("CHANGE|x y<del>y</del> z|x y<ins>q</ins> z\n", rows(DiffMode.CHARACTER, "x yy z", "x yq z"));
    }

    @Test
    public void removedAndAddedLinesFaceAnEmptySideAndEqualLinesStayUnmarked() {
        // Diffing "if\na" against "a\nb" gives a DELETE row with an empty new side, an unmarked
        // EQUAL row, and an INSERT row with an empty old side.
        assertEquals("DELETE|<del>if</del>|\nEQUAL|a|a\nINSERT||<ins>b</ins>\n", rows(DiffMode.LINE, "if\na", "a\nb"));
        assertEquals("INSERT||<ins>a</ins>\n", rows(DiffMode.WORD, "", "a"));
    }

    @Test
    public void textIsHtmlEscaped() {
        // The text is escaped before the markers are added, so < > & come out as entities while
        // the <ins> tags themselves stay unescaped.
        List<DiffRow> r = new TextDiff2(DiffMode.CHARACTER).diff("<b>&\nx<y", "<b>&\nx>y");
        assertEquals("&lt;b&gt;&amp;", r.get(0).getOldLine());
        assertEquals("x<ins>&gt;</ins>y", r.get(1).getNewLine());
    }
}
