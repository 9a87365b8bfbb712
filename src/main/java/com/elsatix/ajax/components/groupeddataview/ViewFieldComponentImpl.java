/*
 * A label that serves as the read-only display of a field and reports clicks back to the server.
 * The constructor fixes its size, margins, padding and CSS class, and setViewStyle then swaps the
 * border or strike-through to match a ViewStyle. populateView queues client-side scripts that
 * attach a click listener sending event type 1 under this component's id. handleClientSideEvent
 * passes MOUSE_LEFT events to the click callback set by setClickCallback.
 */
package com.elsatix.ajax.components.groupeddataview;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.FEventListener;
import com.elsatix.ajax.XMLBuilder;
import com.elsatix.ajax.components.FGroupedDataView;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.config.Config;

/**
 * Default view field component, a label reporting clicks back to the server.
 */
public class ViewFieldComponentImpl extends FLabel implements ViewFieldComponent
{
    /*
     * Browser specific margin adjustments.
     */
    static final int MARGIN_ADJUST_FF = 1;
    static final int MARGIN_ADJUST_IE = 1;
    static final int MARGIN_ADJUST_WEBKIT = 2;
    static final int MARGIN_ADJUST_DEFAULT = 2;

    private FEventListener clickCB = null;

    public ViewFieldComponentImpl( String id, String text )
    {
        super( id, text );
        addStyle( "min-width", "350px" );
        addStyle( "margin-top", "2px" );
        addStyle( "margin-bottom", "2px" );
        addStyle( "padding", "3px 1px" );
        addAttribute( new XMLBuilder.Attribute( "xyz", "xxx" ) );
        appendClazz( "inputField" );
    }

    /**
     * Border and text-decoration are removed first so that repeated calls replace the previous
     * style instead of stacking it. For example, HINT_EDITABLE followed by DELETED leaves only the
     * strike-through, and DEFAULT_STYLE clears both.
     */
    public void setViewStyle( ViewStyle style )
    {
        removeStyle( "border" );
        removeStyle( "text-decoration" );
        addStyle( "padding", "2px" );

        switch( style )
        {
            case HINT_EDITABLE :
                addStyle( "border", "1px #5B5D64 dashed" );
                break;
            case HINT_READ_ONLY :
                addStyle( "border", "1px #CE1039 dashed" );
                break;
            case DELETED :
                addStyle( "text-decoration", "line-through" );
                break;
            default :
                break;
        }
    }

    // +--------------------------------------------------------+
    // |--                 FDataview methods                   --|
    // +--------------------------------------------------------+

    @Override
    public void populateView()
    {
        super.populateView();

        final String id = getId();
        // When ajax debugging is on, the guard is empty, so a missing element fails the script;
        // otherwise each script is skipped if the element is absent.
        final String checkExistenceInDOM = (Config.getConfig().isAjaxDebug() ? "" : "if (getDomElementById('"
            + id + "')) ");

        addClientUpdate( FGroupedDataView.reportMethodUpdate( id, true ) );
        addClientUpdate( FGroupedDataView.reportMethodUpdate( id, false ) );

        // Report click events back to the server
        addClientUpdate( new FClientUpdate( FClientUpdate.Prio.VERYEND, checkExistenceInDOM
            + "cbAddEventListener(getDomElementById('" + id + "'), 'click', "
            + "function() { catchEventId('" + id + "', 1, ''); }, true);" ) );

    }

    /**
     * A MOUSE_LEFT event is consumed here even when no click callback is set, so the superclass
     * never sees it.
     */
    public void handleClientSideEvent( FEvent event )
    {
        switch( event.getType() )
        {
            case MOUSE_LEFT :
                if( clickCB != null )
                    clickCB.handleClientSideEvent( event );
                break;
            default :
                super.handleClientSideEvent( event );
                break;
        }
    }

    public void setClickCallback( FEventListener cb )
    {
        this.clickCB = cb;
    }
}
