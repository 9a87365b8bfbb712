package com.elsatix.ajax.wizard;

import com.elsatix.ajax.components.FLabel;

/**
 * An entry of the wizard's step list; the entry whose index is the highlighted index is marked.
 */
public class FListButton extends FLabel {

    protected int index;
    public int highlightedindex = -1;

    public FListButton(String id, String title, int index, boolean clickable) {
        super(id, title, "", clickable);
        this.index = index;
    }

    @Override
    public String render() {
        String html = super.render();
        return index == highlightedindex ? "<strong class=\"listitemcurrent\">" + html + "</strong>" : html;
    }
}
