package com.elsatix.ajax.components.groupeddataview;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.FEventListener;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.config.Config;

/**
 * A container that reports debounced mouse-over/out events and can pass a simulated click along a
 * chain of cells.
 */
public class MonitoredValueCell extends FContainer
{
    private FEventListener mouseOverCB = null;
    private FEventListener mouseOutCB = null;
    private FEventListener simulatedClickCB = null;

    /**
     * Once set, this is never reset, so every later populateView marks the element as having the
     * mouse.
     */
    private boolean sitTight = false;

    private MonitoredValueCell chainSuccessor = null;

    public MonitoredValueCell( String id )
    {
        super( id );
    }

    public void setOnMouseOverCallback( FEventListener cb )
    {
        mouseOverCB = cb;
    }

    public void setMouseOutCallback( FEventListener cb )
    {
        mouseOutCB = cb;
    }

    public void setClickCallback( FEventListener cb )
    {
        simulatedClickCB = cb;
    }

    // +--------------------------------------------------------+
    // |--                FComponent methods                   --|
    // +--------------------------------------------------------+

    public void handleClientSideEvent( FEvent event )
    {
        // Only mouse over/out are routed to callbacks here. simulatedClickCB is never fired by a
        // client event, only through assumeFocus().
        switch( event.getType() )
        {
            case MOUSE_OVER :
                if( mouseOverCB != null )
                    mouseOverCB.handleClientSideEvent( event );
                break;
            case MOUSE_OUT :
                if( mouseOutCB != null )
                    mouseOutCB.handleClientSideEvent( event );
                break;
            default :
                super.handleClientSideEvent( event );
                break;
        }
    }

    public void sitTight()
    {
        sitTight = true;
    }

    // +--------------------------------------------------------+
    // |--                 FDataview methods                   --|
    // +--------------------------------------------------------+

    @Override
    public void populateView()
    {
        super.populateView();

        final String id = getId();
        final String checkExistenceInDOM = (Config.getConfig().isAjaxDebug() ? "" : "if (getDomElementById('"
            + id + "')) ");

        // Set up a collector method that reports a MOUSE_OUT event after
        // 500ms
        // of not having received a MOUSE_OVER event.
        addClientUpdate( new FClientUpdate( FClientUpdate.Prio.VERYEND,
            // Regular MOUSE_OVER event, collected over 250 ms
            "collectorMethodUpdate('" + id + "', 'MouseOver', 6, 250, true, "
            // Pre-method state set to 1 on mouse over
                + "'has_mouse', 1, 'reportedMouseOut');" ) );

        // The longer window than MouseOver's lets a quick re-entry cancel the pending MouseOut.
        addClientUpdate( new FClientUpdate( FClientUpdate.Prio.VERYEND,
        // With some latency afterwards, execute the MOUSE_OUT
        // method if the parent-method is not 1
            "collectorMethodUpdate('" + id + "', 'MouseOut', 7, 500, true, " + "'has_mouse', 0, null);" ) );

        // If we were asked to behave as if we had the mouse, set our
        // pre-method state to 1
        if( sitTight )
            addClientUpdate( new FClientUpdate( FClientUpdate.Prio.VERYEND, checkExistenceInDOM + "getDomElementById('"
                + id + "')['has_mouse_state'] = 1;" ) );
    }

    /**
     * Each cell has a single successor, and null ends the chain.
     */
    public void setNextInChain( MonitoredValueCell chainSuccessor )
    {
        this.chainSuccessor = chainSuccessor;
    }

    /**
     * This moves only one step along the chain and does nothing at its end.
     */
    public void focusSuccessor()
    {
        if( chainSuccessor != null )
            chainSuccessor.assumeFocus();
    }

    public void assumeFocus()
    {
        // The click callback receives a null event.
        if( simulatedClickCB != null )
            simulatedClickCB.handleClientSideEvent( null );
    }

}
