package com.elsatix.ajax.components;

import com.elsatix.ajax.FAjaxServlet;

/**
 * The row of tabs that links the demo pages; the tab of the current page is marked.
 */
public class FTabPane extends FComponent {

    public FTabPane(String id) {
        super(id);
        setClazz("ftabpane");
    }

    @Override
    public String render() {
        FPage page = getPage();
        String current = page == null ? null : page.getCutOffId();
        String context = page == null ? "" : page.getContextPath();
        StringBuilder sb = new StringBuilder("<ul class=\"tabs\">");
        for (String name : FAjaxServlet.PAGES)
            sb.append("<li class=\"tab" + (name.equals(current) ? " activetab" : "") + "\"><a href=\"" + context
                    + "/page/" + name + "\">" + name + "</a></li>");
        return sb.append("</ul>").toString();
    }
}
