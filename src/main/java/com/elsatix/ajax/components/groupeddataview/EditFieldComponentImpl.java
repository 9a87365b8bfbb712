package com.elsatix.ajax.components.groupeddataview;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.FEventListener;
import com.elsatix.ajax.components.FGroupedDataView;
import com.elsatix.ajax.components.FTextInput2;
import com.elsatix.config.Config;

/**
 * Default edit field component, a text input reporting focus, blur and key
 * events back to the server.
 */
public class EditFieldComponentImpl extends FTextInput2 implements EditFieldComponent
{
	/**
	 * All callbacks are optional. A null callback drops its event, except that INPUT_CHANGED still
	 * reaches the superclass.
	 */
	private FEventListener focusCB = null;
	private FEventListener blurCB = null;
	private FEventListener acceptCB = null;
	private FEventListener cancelCB = null;
	private FEventListener changeCB = null;
	private FEventListener restoreCB = null;
	private FEventListener tabOutCB = null;
	/**
	 * This is set only in the constructor. Every later INPUT_CHANGED is compared with this initial
	 * value, not with the previous edit.
	 */
	private String origVal;

	public EditFieldComponentImpl(String id, String value)
	{
		super(id, value);
		addStyle("margin-top", "2px");
		addStyle("margin-bottom", "2px");
		addStyle("min-width", "350px");


		// Keep the original value so we can detect a restore later
		this.origVal = value;
	}

	/**
	 * Registers the client-side key and focus listeners after the superclass output. Each script
	 * is guarded by an existence check unless ajax debug is on.
	 */
	public void populateView()
	{
		super.populateView();

		final String id = getId();
		// In ajax debug mode the guard is left out, so a missing element raises a script error
		// instead of being skipped silently.
		final String checkExistenceInDOM = (Config.getConfig().isAjaxDebug() ? "" : "if (getDomElementById('" + id + "')) ");

		// Report some events back to the server
		addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND,
			checkExistenceInDOM +
    		"getDomElementById('" + id + "').addEventListener('focus', " +
    		"function() { catchEventId('" + id + "', 10, ''); }, " +
    		"true);"));

		addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND,
			checkExistenceInDOM +
    		"getDomElementById('" + id + "').addEventListener('blur', " +
    		"function() { catchEventId('" + id + "', 11, ''); }, " +
    		"true);"));

		// Enter / Return and Esc are reported as GENERIC events with the
		// key code as argument
		addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND,
    		checkExistenceInDOM +
    		"getDomElementById('" + id + "').addEventListener('keyup', " +
    		"function(e) { var arg = 0; " +
			"if (e.keyCode == 10 || e.keyCode == 13) arg = 10; " +
			"if (e.keyCode == 27) arg = 27; " +
			"if (arg > 0) { catchEventId('" + id + "', 0, arg); } }, " +
    		"true);"));

		// Report TAB as a GENERIC event and suppress its default handling
		addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND,
			checkExistenceInDOM +
            "getDomElementById('" + id + "').addEventListener('keydown', " +
            "function(e) { " +
            "if (e.keyCode == 9) { catchEventId('" + id + "', 0, 9); return false; } }, " +
            "true);"));

		addClientUpdate(FGroupedDataView.reportMethodUpdate(id, false));
	}

	public void handleClientSideEvent(FEvent event)
	{
		switch (event.getType())
		{
		case FOCUS:
			if (focusCB != null) focusCB.handleClientSideEvent(event);
			break;
		case BLUR:
			if (blurCB != null) blurCB.handleClientSideEvent(event);
			break;
		// If the new value equals origVal, the restore callback fires; otherwise the change
		// callback fires. In both cases the callback runs before the superclass handles the event.
		case INPUT_CHANGED:
			// Distinguish a restore of the original value from a real change
			if (java.util.Objects.equals(event.getArgument(), origVal)) {
				if (restoreCB != null) restoreCB.handleClientSideEvent(event);
			} else {
				if (changeCB != null) changeCB.handleClientSideEvent(event);
			}
			super.handleClientSideEvent(event);
			break;
		// The argument comes from the keyup/keydown listeners: "10" for Enter or Return, "27" for
		// Esc and "9" for Tab. Any other argument is ignored and is not passed on to the
		// superclass.
		case GENERIC:
			// Enter / Return
			if (event.getArgument().equals("10")) {
				// The accept, cancel and tab-out callbacks receive a null event, so they must not
				// read it.
				if (acceptCB != null) acceptCB.handleClientSideEvent(null);
				break;
			}

			// Esc
			if (event.getArgument().equals("27")) {
				if (cancelCB != null) cancelCB.handleClientSideEvent(null);
				break;
			}

			// TAB
			if (event.getArgument().equals("9")) {
				if (tabOutCB != null) tabOutCB.handleClientSideEvent(null);
				break;
			}
			break;
		// Event types not handled above go only to FTextInput2.
		default:
			super.handleClientSideEvent(event);
			break;
		}
	}

	/**
	 * Supply an event listener for when the field receives input focus.
	 */
	public void setFocusCallback(FEventListener cb)
	{
		this.focusCB = cb;
	}

	/**
	 * Supply an event listener for when the field loses input focus.
	 */
	public void setBlurCallback(FEventListener cb)
	{
		this.blurCB = cb;
	}

	/**
	 * Supply an event listener to be notified when the field content changes.
	 */
	public void setChangeCallback(FEventListener cb)
	{
		this.changeCB = cb;
	}

	/**
	 * Supply an event listener to be notified when the field content changed
	 * but was restored to the original content.
	 */
	public void setRestoreCallback(FEventListener cb)
	{
		this.restoreCB = cb;
	}

	/**
	 * Supply an event listener to be notified when the user signals accepting
	 * the new content (e.g. by pressing enter).
	 */
	public void setAcceptCallback(FEventListener cb)
	{
		this.acceptCB = cb;
	}

	/**
	 * Supply an event listener to be notified when the user wants to cancel
	 * editing the field (e.g. by pressing escape).
	 */
	public void setCancelCallback(FEventListener cb)
	{
		this.cancelCB = cb;
	}

	/**
	 * Supply an event listener to be notified when the user uses tabulators to
	 * switch out from the current field. The fired event will contain no
	 * arguments.
	 */
	public void setTabOutCallback(FEventListener cb)
	{
		this.tabOutCB = cb;
	}

	/**
	 * This only queues a client update. Focus moves once the update is sent, and only if the
	 * element exists, unless ajax debug is on.
	 */
	public void focus()
	{
		final String id = getComponentid();
		final String checkExistenceInDOM = (Config.getConfig().isAjaxDebug() ? "" : "if (getDomElementById('" + id + "')) ");

		addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND,
    		checkExistenceInDOM +
    		"getDomElementById('" + id + "').focus();"));

	}
}
