package com.elsatix.ajax.components;

import com.elsatix.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A side bar of sections, each a title with its labels under it; clickable labels get their clicks.
 */
public class FSideBar extends FContainer {

    private final List<Pair<String, List<FLabel>>> sections;

    /**
     * @param sections the sections: title and labels
     */
    public FSideBar(String id, List<Pair<String, List<FLabel>>> sections) {
        super(id, "fsidebar");
        this.sections = new ArrayList<>(sections);
        for (Pair<String, List<FLabel>> section : sections)
            for (FLabel label : section.snd)
                add(label);
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, List<FLabel>> section : sections) {
            sb.append("<div class=\"fsidebartitle\">").append(StringEscapeUtils.escapeHtml(section.fst)).append("</div>");
            for (FLabel label : section.snd)
                sb.append(label.htmlAnchor());
        }
        return sb.toString();
    }
}
