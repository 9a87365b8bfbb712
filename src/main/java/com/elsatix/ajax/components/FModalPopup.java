package com.elsatix.ajax.components;

import com.elsatix.ajax.FEvent;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Asks the user with the browser's prompt, confirm and alert dialogs; the answer comes back to
 * {@link #onPrompt(String)}, {@link #onConfirm(boolean)} and {@link #onAlert()}.
 */
public class FModalPopup extends FComponent {

    public FModalPopup(String id) {
        super(id);
    }

    @Override
    public String render() {
        return "";
    }

    /**
     * asks for a text; a cancelled prompt gives null to {@link #onPrompt(String)}
     */
    public void prompt(String message, String defaultText) {
        doCallback("var r = prompt('" + js(message) + "', '" + js(defaultText) + "'); catchEventId('" + getId()
                + "', 0, r === null ? 'prompt' : 'prompt:' + r);");
    }

    public void confirm(String message) {
        doCallback("catchEventId('" + getId() + "', 0, 'confirm:' + confirm('" + js(message) + "'));");
    }

    public void alert(String message) {
        doCallback("alert('" + js(message) + "'); catchEventId('" + getId() + "', 0, 'alert');");
    }

    private static String js(String s) {
        return StringEscapeUtils.escapeJavaScript(s == null ? "" : s);
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        String arg = event.getArgument() == null ? "" : event.getArgument();
        if (event.type != FEvent.EventType.GENERIC)
            super.handleClientSideEvent(event);
        else if (arg.startsWith("prompt"))
            onPrompt(arg.startsWith("prompt:") ? arg.substring(7) : null);
        else if (arg.startsWith("confirm:"))
            onConfirm(Boolean.parseBoolean(arg.substring(8)));
        else if (arg.equals("alert"))
            onAlert();
    }

    /**
     * called with the text the user gave, null if cancelled
     */
    public void onPrompt(String text) {
    }

    public void onConfirm(boolean yes) {
    }

    public void onAlert() {
    }
}
