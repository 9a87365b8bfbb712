package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.FEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Tabs whose contents are live children: a row of titles above the contents, of which one is
 * shown. A click on a title sends a GENERIC event "tab:&lt;index&gt;"; the server answers by
 * showing that tab.
 */
public class FTabPane2 extends FContainer {

    private final List<String> titles = new ArrayList<>();
    private final List<FComponent> contents = new ArrayList<>();
    private int active;

    public FTabPane2(String id) {
        super(id);
        setClazz("ftabpane2");
    }

    /**
     * adds a tab whose content is the component
     */
    public void addTab(String title, FComponent component) {
        add(component);
        titles.add(title);
        contents.add(component);
    }

    /**
     * removes all tabs
     */
    public void clearContent() {
        removeAll();
        titles.clear();
        contents.clear();
        active = 0;
    }

    /**
     * @return whether the content of tab i is in the browser
     */
    protected boolean isLoaded(int i) {
        return true;
    }

    /**
     * called when the content of tab i is rendered
     */
    protected void setLoaded(int i) {
    }

    /**
     * @return the script that a click on the title of tab i runs
     */
    protected String clickScript(int i) {
        return "catchEventId('" + getId() + "',0,'tab:" + i + "')";
    }

    /**
     * @return the DOM id of the element that holds the content of tab i
     */
    protected String panelId(int i) {
        return getId() + "-p" + i;
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<ul id=\"" + getId() + "-tabs\" class=\"tabs\">");
        for (int i = 0; i < titles.size(); i++)
            sb.append("<li class=\"tab" + (i == active ? " activetab" : "") + "\" onclick=\"" + clickScript(i) + "\">"
                    + StringEscapeUtils.escapeHtml(titles.get(i)) + "</li>");
        sb.append("</ul><div id=\"" + getId() + "-panels\" class=\"tabpanels\">");
        for (int i = 0; i < contents.size(); i++) {
            if (i == active)
                setLoaded(i);
            boolean loaded = isLoaded(i);
            sb.append("<div id=\"" + panelId(i) + "\"" + (loaded ? " class=\"loaded\"" : "")
                    + (i == active ? "" : " style=\"display:none\"") + ">");
            if (loaded)
                sb.append(contents.get(i).htmlAnchor());
            sb.append("</div>");
        }
        return sb.append("</div>").toString();
    }

    /**
     * queues its own content and that of the tabs that are in the browser
     */
    @Override
    public void populateView() {
        addClientUpdate(new FClientUpdate(getId(), render()));
        for (int i = 0; i < contents.size(); i++)
            if (isLoaded(i))
                contents.get(i).populateView();
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        String arg = event.getArgument();
        if (event.getType() == FEvent.EventType.GENERIC && arg != null && arg.startsWith("tab:"))
            showTab(Integer.parseInt(arg.substring(4)));
        else
            super.handleClientSideEvent(event);
    }

    /**
     * shows tab i; its content is sent first if it is not in the browser yet
     */
    private void showTab(int i) {
        if (i < 0 || i >= contents.size())
            return;
        active = i;
        if (!isLoaded(i)) {
            setLoaded(i);
            FComponent c = contents.get(i);
            addClientUpdate(new FClientUpdate(panelId(i), c.htmlAnchor().toString()));
            c.populateView();
        }
        doCallback("fTabShow('" + getId() + "', " + i + ");");
    }
}
