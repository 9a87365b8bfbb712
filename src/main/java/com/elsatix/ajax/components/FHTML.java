/*
 * Renders the inherited value as raw, unescaped markup; a null value renders as an empty string.
 */
package com.elsatix.ajax.components;

/**
 * Markup shown as given.
 */
public class FHTML extends FComponent {

    public FHTML(String id) {
        this(id, "");
    }

    public FHTML(String id, String html) {
        super(id);
        this.value = html;
    }

    @Override
    public String render() {
        return value == null ? "" : value;
    }
}
