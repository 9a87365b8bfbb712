package com.elsatix.ajax;

/**
 * Receives the events that the browser reports for a component.
 */
public interface FEventListener {
    void handleClientSideEvent(FEvent event);
}
