package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.FEvent.EventType;
import com.elsatix.ajax.FEventListener;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.groupeddataview.GroupedDataModel;
import com.elsatix.ajax.components.groupeddataview.MonitoredValueCell;
import com.elsatix.ajax.components.groupeddataview.ViewFieldComponent.ViewStyle;
import com.elsatix.ajax.components.groupeddataview.ViewFieldComponentImpl;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class Issue11GroupedDataViewTest {

    /** a page holding one monitored cell as an application would */
    static class CellPage extends FPage {
        final MonitoredValueCell cell = new MonitoredValueCell("cell");

        CellPage() {
            super("CellPage");
            register(cell);
        }

        @Override
        public void initializeComponents(HttpServletRequest request) {
        }

        /** the scripts and html the page queued, in queue order */
        String updates() {
            return takeClientUpdates().toString();
        }
    }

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
        assertTrue(u.contains("fReportMethod('cell_view', false);"));
        assertTrue(u.contains("cbAddEventListener(getDomElementById('cell_view'), 'click', function() { catchEventId('cell_view', 1, ''); }, true);"));

        view.setViewStyle(ViewStyle.DELETED);
        assertTrue(view.htmlAnchor().toString().contains("padding:2px;text-decoration:line-through;"));
        view.setViewStyle(ViewStyle.HINT_EDITABLE);
        String anchor = view.htmlAnchor().toString();
        assertTrue(anchor.contains("border:1px #5B5D64 dashed") && !anchor.contains("line-through"));
        view.setViewStyle(ViewStyle.HINT_READ_ONLY);
        assertTrue(view.htmlAnchor().toString().contains("border:1px #CE1039 dashed"));
    }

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
        verify(out).handleClientSideEvent(org.mockito.ArgumentMatchers.any());

        p.cell.sitTight();
        p.cell.populateView();
        String u = p.updates();
        assertTrue(u.contains("collectorMethodUpdate('cell', 'MouseOver', 6, 250, true, 'has_mouse', 1, 'reportedMouseOut');"));
        assertTrue(u.contains("collectorMethodUpdate('cell', 'MouseOut', 7, 500, true, 'has_mouse', 0, null);"));
        assertTrue(u.contains("getDomElementById('cell')['has_mouse_state'] = 1;"));

        MonitoredValueCell next = new MonitoredValueCell("next");
        FEventListener nextClick = mock(FEventListener.class), ownClick = mock(FEventListener.class);
        next.setClickCallback(nextClick);
        p.cell.setClickCallback(ownClick);
        p.cell.setNextInChain(next);
        p.cell.focusSuccessor();
        next.focusSuccessor();
        verify(nextClick).handleClientSideEvent(isNull());
        verify(ownClick, never()).handleClientSideEvent(org.mockito.ArgumentMatchers.any());
    }

    /** a node with n leaf children, showing 5 at first and 5 more per expand */
    static GroupedDataModel<String> node(int n) {
        return new GroupedDataModel<String>(null, "root", 5, 5) {
            @Override
            protected void init() {
                data = new ArrayList<>();
                for (int i = 0; i < n; i++)
                    data.add(new GroupedDataModel<Integer>(this, i, 5, 5) {
                        protected void init() { data = new ArrayList<>(); }
                        public FComponent getFancyViewComponent() { return null; }
                        public String getSimpleViewHtml() { return ""; }
                    });
            }

            public FComponent getFancyViewComponent() { return null; }
            public String getSimpleViewHtml() { return ""; }
        };
    }

    @Test
    public void modelPagesItsChildren() {
        GroupedDataModel<String> m = node(12);
        assertEquals(5, m.getValCount());
        assertTrue(m.haveMoreVals());
        assertFalse(m.isExpanded());
        assertEquals(5, m.expand());
        assertEquals(10, m.getValCount());
        assertTrue(m.haveMoreVals() && m.isExpanded());
        assertEquals(2, m.expand());
        assertEquals(12, m.getValCount());
        assertFalse(m.haveMoreVals());
        m.collpase();
        assertEquals(5, m.getValCount());
        assertFalse(m.isExpanded());
        m.expandAll();
        assertEquals(12, m.getValCount());
        assertFalse(m.haveMoreVals());
        assertEquals(Integer.valueOf(11), m.getValueAt(11).getKey());

        GroupedDataModel<String> small = node(3);
        assertEquals(3, small.getValCount());
        assertFalse(small.haveMoreVals());
    }
}
