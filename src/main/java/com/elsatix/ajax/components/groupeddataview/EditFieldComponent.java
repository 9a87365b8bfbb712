package com.elsatix.ajax.components.groupeddataview;

import com.elsatix.ajax.FEventListener;

/**
 * An editable input field that notifies callbacks on focus, blur, change,
 * restore, accept, cancel and tab-out.
 */
public interface EditFieldComponent
{
	public void setFocusCallback(FEventListener cb);
	public void setBlurCallback(FEventListener cb);
	public void setChangeCallback(FEventListener cb);
	public void setRestoreCallback(FEventListener cb);
	public void setAcceptCallback(FEventListener cb);
	public void setCancelCallback(FEventListener cb);
	public void setTabOutCallback(FEventListener cb);

	/**
	 * Asks the client to move input focus into this field; the implementation only queues the
	 * request.
	 */
	public void focus();
}
