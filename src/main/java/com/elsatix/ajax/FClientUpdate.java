package com.elsatix.ajax;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A queued browser update: a script to run, or HTML that replaces the content of an element or is
 * appended to it. Within a response the updates run in queue order per priority.
 */
public class FClientUpdate {

    /**
     * The order in which the browser applies the updates of one response.
     */
    public enum Prio {
        NORMAL, VERYEND
    }

    private final Prio prio;
    private final String targetId;
    private final String html;
    private final boolean append;
    private final String script;

    /**
     * @param js script to run
     */
    public FClientUpdate(String js) {
        this(Prio.NORMAL, js);
    }

    /**
     * @param prio the priority
     * @param js script to run
     */
    public FClientUpdate(Prio prio, String js) {
        this.prio = prio;
        this.script = js;
        this.targetId = null;
        this.html = null;
        this.append = false;
    }

    /**
     * @param id the element whose content is replaced
     * @param html the new content
     */
    public FClientUpdate(String id, String html) {
        this(id, html, false);
    }

    /**
     * @param id the element into which the element is appended
     * @param element the element to append
     */
    public FClientUpdate(String id, XMLBuilder.Element element) {
        this(id, element.toString(), true);
    }

    private FClientUpdate(String id, String html, boolean append) {
        this.prio = Prio.NORMAL;
        this.targetId = id;
        this.html = html;
        this.append = append;
        this.script = null;
    }

    public Prio getPrio() {
        return prio;
    }

    /**
     * @return this update as a JSON object for the browser script
     */
    public String toJSON() {
        if (script != null)
            return "{\"js\":\"" + json(script) + "\"}";
        return "{\"id\":\"" + json(targetId) + "\",\"" + (append ? "append" : "html") + "\":\"" + json(html) + "\"}";
    }

    private static String json(String s) {
        return s == null ? "" : StringEscapeUtils.escapeJavaScript(s).replace("\\'", "'");
    }

    @Override
    public String toString() {
        return toJSON();
    }
}
