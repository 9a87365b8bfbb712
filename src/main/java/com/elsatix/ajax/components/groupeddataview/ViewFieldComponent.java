package com.elsatix.ajax.components.groupeddataview;

import com.elsatix.ajax.FEventListener;

/**
 * A ViewFieldComponent is the displayable, non-editing view of a field.
 */
public interface ViewFieldComponent
{
    public enum ViewStyle
    {
        DEFAULT_STYLE, HINT_EDITABLE, HINT_READ_ONLY, DELETED
    }

    public void setViewStyle( ViewStyle style );

    /**
     * The listener runs when the displayed field is clicked.
     */
    public void setClickCallback( FEventListener clickCB );

}
