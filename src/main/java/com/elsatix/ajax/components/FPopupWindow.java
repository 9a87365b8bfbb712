/*
 * Renders a closable title bar above its children's markup and starts hidden. A close click
 * arrives as a GENERIC event with argument close and hides it; the show-message methods replace
 * all children with one escaped label, set the title, refresh and show.
 */
package com.elsatix.ajax.components;

import com.elsatix.ajax.FEvent;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A window over the page with a title and its children; hidden until {@link #show()}. One per
 * page, see {@link FPage#getPopupWindowInstance()}.
 */
public class FPopupWindow extends FContainer {

    public FPopupWindow(String id) {
        super(id, "fpopupwindow");
        // Starts hidden; show() lifts this through hide(false).
        addStyle("display", "none");
    }

    @Override
    public String render() {
        return "<div class=\"fpopuptitle\"><span class=\"fpopupclose\" onclick=\"catchEventId('" + getId()
                + "',0,'close')\">x</span>" + getTitle() + "</div><div class=\"fpopupbody\">" + super.render() + "</div>";
    }

    /**
     * the title is drawn by this window, not by the container header
     */
    @Override
    public void setTitle(String title) {
        // Only stores the field, so the title appears solely in render's title bar.
        this.title = title;
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        // Other events, and GENERIC ones with other arguments, go to the inherited handling.
        if (event.type == FEvent.EventType.GENERIC && "close".equals(event.getArgument()))
            hide();
        else
            super.handleClientSideEvent(event);
    }

    public void show() {
        hide(false);
    }

    public void hide() {
        hide(true);
    }

    public void showInfo(String message) {
        showMessage("Info", message, "fpopupinfo");
    }

    public void showWarning(String message) {
        showMessage("Warning", message, "fpopupwarning");
    }

    public void showError(String message) {
        showMessage("Error", message, "fpopuperror");
    }

    private void showMessage(String title, String message, String clazz) {
        // Cleared first so each message replaces the last rather than stacking.
        removeAll();
        setTitle(title);
        FLabel label = new FLabel("msg", StringEscapeUtils.escapeHtml(message));
        label.setInnerClazz(clazz);
        add(label);
        populateView();
        show();
    }
}
