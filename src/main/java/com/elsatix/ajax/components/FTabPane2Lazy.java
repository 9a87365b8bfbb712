package com.elsatix.ajax.components;

import java.util.HashSet;
import java.util.Set;

/**
 * An {@link FTabPane2} that sends the content of a tab to the browser only when the tab is first
 * shown. With {@link #enableClientSideTabCaching} a tab once loaded is shown again by the browser
 * alone, without asking the server.
 */
public class FTabPane2Lazy extends FTabPane2 {

    /** whether the browser shows loaded tabs again without asking the server */
    public boolean enableClientSideTabCaching = false;

    private final Set<Integer> loaded = new HashSet<>();

    public FTabPane2Lazy(String id) {
        super(id);
    }

    @Override
    public String render() {
        loaded.clear();
        return super.render();
    }

    @Override
    protected boolean isLoaded(int i) {
        return loaded.contains(i);
    }

    @Override
    protected void setLoaded(int i) {
        loaded.add(i);
    }

    @Override
    protected String clickScript(int i) {
        String ask = super.clickScript(i);
        return enableClientSideTabCaching ? "if(!fTabCached('" + getId() + "', " + i + "))" + ask : ask;
    }
}
