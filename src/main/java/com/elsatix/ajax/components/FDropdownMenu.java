package com.elsatix.ajax.components;

import com.elsatix.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A menu bar whose top items show their sub items while the mouse is on them; an item with a URL
 * opens it.
 */
public class FDropdownMenu extends FComponent {

    private final List<Pair<String, String>> items = new ArrayList<>();
    private final List<List<Pair<String, String>>> subItems = new ArrayList<>();

    public FDropdownMenu(String id) {
        super(id);
        setClazz("fdropdownmenu");
    }

    /**
     * @param url the URL the item opens, or null
     */
    public void addMenuItem(String name, String url) {
        items.add(new Pair<>(name, url));
        subItems.add(new ArrayList<>());
    }

    public void addMenuItemLink(String name, String url) {
        addMenuItem(name, url);
    }

    /**
     * @param url the URL the item opens, or null
     * @param index the index of the top item
     */
    public void addSubMenuItem(String name, String url, int index) {
        subItems.get(index).add(new Pair<>(name, url));
    }

    public void addSubMenuItemLink(String name, String url, int index) {
        addSubMenuItem(name, url, index);
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<ul id=\"" + getComponentid() + "\">");
        for (int i = 0; i < items.size(); i++) {
            sb.append("<li>").append(item(items.get(i)));
            if (!subItems.get(i).isEmpty()) {
                sb.append("<ul>");
                for (Pair<String, String> sub : subItems.get(i))
                    sb.append("<li>").append(item(sub)).append("</li>");
                sb.append("</ul>");
            }
            sb.append("</li>");
        }
        return sb.append("</ul>").toString();
    }

    private static String item(Pair<String, String> item) {
        String name = StringEscapeUtils.escapeHtml(item.fst);
        if (item.snd == null)
            return "<span>" + name + "</span>";
        return "<a href=\"" + StringEscapeUtils.escapeHtml(item.snd) + "\">" + name + "</a>";
    }
}
