package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * A page: the top container of the components that one URL shows. It collects the browser
 * updates that its components queue until the servlet answers them.
 */
public abstract class FPage extends FContainer {

    /** the current request */
    public HttpServletRequest request;

    private final List<FClientUpdate> clientUpdates = new ArrayList<>();
    private FPopupWindow popupWindow;
    private ToolTip2 toolTip2;

    public FPage(String id) {
        super(id);
    }

    /**
     * creates and registers the components of the page; called once, on the first request
     */
    public abstract void initializeComponents(HttpServletRequest request);

    /**
     * called on every request of the page, after {@link #updatePageComponents(HttpServletRequest)}
     */
    protected void onPageLoad(HttpServletRequest request) {
    }

    /**
     * called on every request of the page, before it is shown
     */
    protected void updatePageComponents(HttpServletRequest request) {
    }

    /**
     * prepares the page for the request: sets {@link #request}, then calls
     * {@link #updatePageComponents(HttpServletRequest)} and {@link #onPageLoad(HttpServletRequest)}
     */
    public void loadPage(HttpServletRequest request) {
        this.request = request;
        updatePageComponents(request);
        onPageLoad(request);
    }

    /**
     * adds a component to the page
     */
    public void register(FComponent c) {
        add(c);
    }

    /**
     * @return the page's ToolTip2, created and registered on the first call
     */
    public ToolTip2 getToolTip2Instance() {
        if (toolTip2 == null) {
            toolTip2 = new ToolTip2("tooltip2");
            register(toolTip2);
        }
        return toolTip2;
    }

    /**
     * @return the popup window of this page, created and registered on first call
     */
    public FPopupWindow getPopupWindowInstance() {
        if (popupWindow == null) {
            popupWindow = new FPopupWindow("popupWindow");
            addAndRefresh(popupWindow);
        }
        return popupWindow;
    }

    public String getContextPath() {
        return request == null ? "" : request.getContextPath();
    }

    synchronized void queueClientUpdate(FClientUpdate update) {
        clientUpdates.add(update);
    }

    /**
     * @return the queued updates, which are removed from the queue
     */
    public synchronized List<FClientUpdate> takeClientUpdates() {
        List<FClientUpdate> res = new ArrayList<>(clientUpdates);
        clientUpdates.clear();
        return res;
    }
}
