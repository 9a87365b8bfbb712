package com.elsatix.ajax.components;

import com.elsatix.ajax.FEvent;
import com.elsatix.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A drop-down list of choices, each a label and a value object. The list is sorted by label
 * unless sorting is switched off or a comparator is set. The value is the chosen label.
 */
public class FComboBox extends FComponent {

    private final List<Pair<String, Object>> choices = new ArrayList<>();
    private final Map<String, String> componentStyles = new LinkedHashMap<>();
    private boolean enableSorting = true;
    private Comparator<Pair<String, Object>> comparator;

    public FComboBox(String id) {
        super(id);
    }

    /**
     * adds a choice labelled by value.toString()
     */
    public void addChoice(Object value) {
        choices.add(new Pair<>(String.valueOf(value), value));
    }

    public void addChoice(String label, String value) {
        choices.add(new Pair<>(label, value));
    }

    public void setEnableSorting(boolean enableSorting) {
        this.enableSorting = enableSorting;
    }

    /**
     * @param comparator the order of the choices
     */
    public void setComparator(Comparator<Pair<String, Object>> comparator) {
        this.comparator = comparator;
    }

    /**
     * chooses the choice with this label
     */
    public void setPreSelected(String label) {
        this.value = label;
    }

    /**
     * sets a style of the select element
     */
    public void addComponentStyle(String name, String value) {
        componentStyles.put(name, value);
    }

    private List<Pair<String, Object>> sorted() {
        List<Pair<String, Object>> res = new ArrayList<>(choices);
        if (comparator != null)
            res.sort(comparator);
        else if (enableSorting)
            res.sort(Comparator.comparing((Pair<String, Object> p) -> p.fst));
        return res;
    }

    private int selectedIndex(List<Pair<String, Object>> list) {
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).fst.equals(value))
                return i;
        return 0;
    }

    /**
     * @return the value object of the chosen choice, the first one if none was chosen
     */
    @Override
    public Object returnValues() {
        List<Pair<String, Object>> list = sorted();
        return list.isEmpty() ? null : list.get(selectedIndex(list)).snd;
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        if (event.type == FEvent.EventType.INPUT_CHANGED) {
            List<Pair<String, Object>> list = sorted();
            int i = Integer.parseInt(event.getArgument());
            if (i >= 0 && i < list.size())
                value = list.get(i).fst;
            onChange();
        } else
            super.handleClientSideEvent(event);
    }

    @Override
    public String render() {
        List<Pair<String, Object>> list = sorted();
        int sel = selectedIndex(list);
        StringBuilder sb = new StringBuilder("<select id=\"" + getComponentid() + "\"");
        if (!getInnerClazz().isEmpty())
            sb.append(" class=\"").append(getInnerClazz()).append('"');
        if (!componentStyles.isEmpty()) {
            sb.append(" style=\"");
            componentStyles.forEach((k, v) -> sb.append(k).append(':').append(v).append(';'));
            sb.append('"');
        }
        if (!getEnabled())
            sb.append(" disabled=\"disabled\"");
        sb.append(" onchange=\"catchEventId('").append(getId()).append("',5,this.selectedIndex)\">");
        for (int i = 0; i < list.size(); i++)
            sb.append("<option").append(i == sel ? " selected=\"selected\"" : "").append('>')
                    .append(StringEscapeUtils.escapeHtml(list.get(i).fst)).append("</option>");
        return sb.append("</select>").toString();
    }
}
