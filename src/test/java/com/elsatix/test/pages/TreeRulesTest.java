/*
 * Tests FTree and FTreeTable directly with a synthetic node type N, whose children are built each
 * time they are requested. The field asked counts those requests. The show helper registers the
 * tree on a throwaway FPage, populates it and returns the client updates as text. Clicks are sent
 * as GENERIC events, and assertOrder checks that the rendered names appear in a given order.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTree;
import com.elsatix.ajax.components.FTreeTable;
import com.elsatix.ajax.components.FTreeTableInfo;
import com.elsatix.ajax.models.ExtendedTreeNode;
import com.elsatix.ajax.models.FTreeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class TreeRulesTest {

    /**
     * An instance field, so it starts at 0 in every test, because JUnit creates a new instance for
     * each test method.
     */
    private int asked;

    /** "r" has children "rb", "rc", "ra"; names of length 3 are leaves. */
    class N extends ExtendedTreeNode<String> {
        N(String s) {
            super(s);
        }

        public int getChildCount() {
            // The name length decides depth: "r" and "rb" report 3 children, while "rba" has
            // length 3 and reports none.
            return getObj().length() < 3 ? 3 : 0;
        }

        public List<ExtendedTreeNode<String>> getChildren() {
            asked++;
            List<ExtendedTreeNode<String>> l = new ArrayList<>();
            for (String c : new String[] {"b", "c", "a"})
                l.add(new N(getObj() + c));
            return l;
        }

        public List setValues(String s) {
            return Arrays.asList(s);
        }
    }

    private static void click(FTree t, String arg) {
        // The argument is wrapped exactly as a client-side generic event would deliver it.
        t.handleClientSideEvent(new FEvent(FEvent.EventType.GENERIC, arg));
    }

    /** the tree and its rows as a page shows them */
    private static String show(FTree t) {
        FPage p = new FPage("p") {
            public void initializeComponents(HttpServletRequest request) {
            }
        };
        p.register(t);
        // The view is populated before the updates are taken, so the output reflects the tree's
        // current open and sort state.
        t.populateView();
        return p.takeClientUpdates().toString();
    }

    private static void assertOrder(String html, String... names) {
        int last = -1;
        for (String n : names) {
            // Searching for ">name<" keeps "r" from matching inside "rb"; a missing name gives -1,
            // which fails the check because it is never greater than last.
            int i = html.indexOf(">" + n + "<");
            assertTrue(n + " after the one before in " + html, i > last);
            last = i;
        }
    }

    @Test
    public void childrenAreAskedOnlyWhenANodeOpensAndAgainOnReopening() {
        FTree tree = new FTree("t", new FTreeModel<String>(new N("r")));
        String html = show(tree);
        assertTrue(html.contains("toggle:r1"));
        assertFalse(html.contains("rb"));
        // Rendering the closed root reports a child count but never fetches the children.
        assertEquals(0, asked);
        click(tree, "toggle:r1");
        assertEquals(1, asked);
        // A plain tree keeps the model order b, c, a.
        assertOrder(show(tree), "r", "rb", "rc", "ra");
        click(tree, "toggle:r1");
        assertFalse(show(tree).contains("rb"));
        click(tree, "toggle:r1");
        // Closing and reopening fetches the children again instead of reusing the earlier list.
        assertEquals(2, asked);
    }

    @Test
    public void headClicksSortEveryOpenNodeAndReverseOnTheSameColumn() {
        FTreeTable table = new FTreeTable("t", new FTreeModel<String>(new N("r")));
        table.setFTreeTableInfo(new FTreeTableInfo<N>() {
            public int getColumnCount() {
                return 2;
            }

            public String getColumnLabel(int i) {
                return "c" + i;
            }

            public double getColumnWidth(int i) {
                return 50;
            }

            public int compareTo(int i, N a, N b) {
                // Column 0 compares names ascending, and column 1 compares them in reverse.
                return i == 0 ? a.getObj().compareTo(b.getObj()) : b.getObj().compareTo(a.getObj());
            }
        });
        // The default sort is column 0 descending, so the first level shows rc, rb, ra.
        table.setStdSortCollumn(0);
        table.setStdSortAsc(false);
        table.setShowRoot(false);
        assertOrder(show(table), "rc", "rb", "ra");
        click(table, "toggle:r3");
        // Opening rc sorts its children with the same rule and lists them directly below it.
        assertOrder(show(table), "rc", "rcc", "rcb", "rca", "rb", "ra");
        // Clicking the column already in use flips it to ascending, and every open level is
        // re-sorted.
        click(table, "sort:0");
        assertOrder(show(table), "ra", "rb", "rc", "rca", "rcb", "rcc");
        // Column 1 sorted ascending uses the reversed comparator, so the names come out descending
        // again.
        click(table, "sort:1");
        assertOrder(show(table), "rc", "rcc", "rcb", "rca", "rb", "ra");
    }
}
