/*
 * tests for the grouped-data-view components. Each test puts them in a page that holds one
 * monitored cell and fires FEvents straight at handleClientSideEvent. The tests then check which
 * mocked listener ran and what client script the page queued, read as one string through
 * takeClientUpdates. The edit-field test calls takeClientUpdates once and ignores the result
 * before populating, so its checks look at script queued after that point. The last test pages a
 * root model of twelve children through expand, collapse and expandAll.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.FEvent.EventType;
import com.elsatix.ajax.FEventListener;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.groupeddataview.*;
import com.elsatix.ajax.components.groupeddataview.ViewFieldComponent.ViewStyle;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class GroupedDataViewTest {

    /** a page holding one monitored cell, as an application would */
    static class CellPage extends FPage {
        /**
         * registered in the constructor, so components added to it get ids prefixed with 'cell_',
         * as the asserted 'cell_view' and 'cell_edit' show.
         */
        final MonitoredValueCell cell = new MonitoredValueCell("cell");

        CellPage() {
            super("CellPage");
            register(cell);
        }

        /**
         * nothing is built per request, since the cell is already registered when the page is
         * constructed.
         */
        public void initializeComponents(HttpServletRequest request) { }

        String updates() {
            return takeClientUpdates().toString();
        }
    }

    /**
     * the click callback must get the very same event object, which is why same() is used.
     * populateView must then queue the report registration and a click listener that sends event
     * id 1 for 'cell_view'. Switching the style from DELETED to HINT_EDITABLE must replace the
     * line-through with the dashed border.
     */
    @Test
    public void viewFieldReportsClicksAndMouseAndShowsStyles() {
        CellPage p = new CellPage();
        ViewFieldComponentImpl view = new ViewFieldComponentImpl("view", "Text");
        p.cell.add(view);
        FEventListener click = mock(FEventListener.class);
        view.setClickCallback(click);
        FEvent e = new FEvent(EventType.MOUSE_LEFT, "");
        view.handleClientSideEvent(e);
        verify(click).handleClientSideEvent(same(e));

        view.populateView();
        String u = p.updates();
        assertTrue(u.contains("fReportMethod('cell_view', true);"));
        assertTrue(u.contains("cbAddEventListener(getDomElementById('cell_view'), 'click', function() { catchEventId('cell_view', 1, ''); }, true);"));

        view.setViewStyle(ViewStyle.DELETED);
        assertTrue(view.htmlAnchor().toString().contains("padding:2px;text-decoration:line-through;"));
        view.setViewStyle(ViewStyle.HINT_EDITABLE);
        String anchor = view.htmlAnchor().toString();
        assertTrue(anchor.contains("border:1px #5B5D64 dashed") && !anchor.contains("line-through"));
    }

    /**
     * seven callbacks are each paired by index with an event type and an argument. For every
     * event, only the callback at the same index may run, and it runs once, while the other six
     * must not be called.
     */
    @Test
    public void editFieldReportsFocusBlurChangeRestoreAndKeys() {
        CellPage p = new CellPage();
        EditFieldComponentImpl f = new EditFieldComponentImpl("edit", "old");
        p.cell.add(f);
        FEventListener[] cb = new FEventListener[7];
        for (int i = 0; i < cb.length; i++)
            cb[i] = mock(FEventListener.class);
        f.setFocusCallback(cb[0]);
        f.setBlurCallback(cb[1]);
        f.setChangeCallback(cb[2]);
        f.setRestoreCallback(cb[3]);
        f.setAcceptCallback(cb[4]);
        f.setCancelCallback(cb[5]);
        f.setTabOutCallback(cb[6]);
        EventType[] types = { EventType.FOCUS, EventType.BLUR, EventType.INPUT_CHANGED, EventType.INPUT_CHANGED,
            EventType.GENERIC, EventType.GENERIC, EventType.GENERIC };
        // the field starts with 'old', and the test expects INPUT_CHANGED 'new' to reach the
        // change callback while 'old' reaches the restore callback. The GENERIC arguments '10',
        // '27' and '9' reach accept, cancel and tab-out in that order.
        String[] args = { "", "", "new", "old", "10", "27", "9" };
        for (int i = 0; i < cb.length; i++) {
            FEvent e = new FEvent(types[i], args[i]);
            f.handleClientSideEvent(e);
            for (int j = 0; j < cb.length; j++)
                verify(cb[j], times(j == i ? 1 : 0)).handleClientSideEvent(i < 4 ? same(e) : isNull());
            // without this reset, the times(0) checks of the next round would count calls from
            // earlier rounds.
            clearInvocations((Object[]) cb);
        }
        // the last INPUT_CHANGED carried 'old', so the value ends where it started.
        assertEquals("old", f.getValue());

        p.takeClientUpdates();
        f.populateView();
        f.focus();
        String u = p.updates();
        assertTrue(u.contains("addEventListener('focus', function() { catchEventId('cell_edit', 10, ''); }, true);"));
        assertTrue(u.contains("if (e.keyCode == 27) arg = 27; if (arg > 0) { catchEventId('cell_edit', 0, arg); }"));
        assertTrue(u.contains("if (e.keyCode == 9) { catchEventId('cell_edit', 0, 9); return false; }"));
        // focus() targets the inner '_cmp' element, not the wrapper id 'cell_edit'.
        assertTrue(u.contains("getDomElementById('cell_edit_cmp').focus();"));
    }

    /**
     * mouse over and mouse out each reach only their own callback. With sitTight called first,
     * populateView is expected to queue the collector update and the has_mouse_state marker.
     */
    @Test
    public void cellPassesMouseEventsAndFocusAlongChain() {
        CellPage p = new CellPage();
        FEventListener over = mock(FEventListener.class), out = mock(FEventListener.class);
        p.cell.setOnMouseOverCallback(over);
        p.cell.setMouseOutCallback(out);
        FEvent e = new FEvent(EventType.MOUSE_OVER, "");
        p.cell.handleClientSideEvent(e);
        verify(over).handleClientSideEvent(same(e));
        verifyNoInteractions(out);
        p.cell.handleClientSideEvent(new FEvent(EventType.MOUSE_OUT, ""));
        verify(out).handleClientSideEvent(any());

        p.cell.sitTight();
        p.cell.populateView();
        String u = p.updates();
        assertTrue(u.contains("collectorMethodUpdate('cell', 'MouseOver', 6, 250, true, 'has_mouse', 1, 'reportedMouseOut');"));
        assertTrue(u.contains("getDomElementById('cell')['has_mouse_state'] = 1;"));

        MonitoredValueCell next = new MonitoredValueCell("next");
        FEventListener nextClick = mock(FEventListener.class), ownClick = mock(FEventListener.class);
        next.setClickCallback(nextClick);
        p.cell.setClickCallback(ownClick);
        // focusSuccessor on the cell fires the click callback of the next cell with a null event,
        // not the cell's own. next has no successor, so its focusSuccessor must add no second
        // call, since verify defaults to exactly one.
        p.cell.setNextInChain(next);
        p.cell.focusSuccessor();
        next.focusSuccessor();
        verify(nextClick).handleClientSideEvent(isNull());
        verifyNoInteractions(ownClick);
    }

    /** a node with 12 children, showing 5 at first and 5 more per expand */
    static class Node extends GroupedDataModel<Integer> {
        Node(int key) {
            super(null, key, 5, 5);
        }

        /**
         * only the root, key -1, gets children: twelve Nodes keyed 0 to 11, pushed in order. Each
         * child gets an empty list.
         */
        protected void init() {
            data = new ArrayList<>();
            for (int i = 0; key == -1 && i < 12; i++)
                push(new Node(i));
        }

        public FComponent getFancyViewComponent() { return null; }
        public String getSimpleViewHtml() { return ""; }
    }

    /**
     * 5 are shown at first. The first expand adds 5, giving 10, and the second adds only the 2
     * left, giving 12, and returns 2. collpase goes back to 5, and expandAll shows all 12.
     * getValueAt(11) being key 11 shows that the push order is kept.
     */
    @Test
    public void modelPagesItsChildren() {
        Node m = new Node(-1);
        assertEquals(5, m.getValCount());
        assertTrue(m.haveMoreVals() && !m.isExpanded());
        assertEquals(5, m.expand());
        assertTrue(m.getValCount() == 10 && m.haveMoreVals() && m.isExpanded());
        assertEquals(2, m.expand());
        assertTrue(m.getValCount() == 12 && !m.haveMoreVals());
        m.collpase();
        assertTrue(m.getValCount() == 5 && !m.isExpanded());
        m.expandAll();
        assertTrue(m.getValCount() == 12 && !m.haveMoreVals());
        assertEquals(Integer.valueOf(11), m.getValueAt(11).getKey());
    }
}
