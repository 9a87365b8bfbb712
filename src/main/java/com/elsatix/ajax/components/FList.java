package com.elsatix.ajax.components;

/**
 * A list; shown as an empty list element.
 */
public class FList extends FComponent {

    public FList(String id) {
        super(id);
    }

    @Override
    public String render() {
        return "<ul id=\"" + getComponentid() + "\" class=\"flist\"></ul>";
    }
}
