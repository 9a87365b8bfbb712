package com.elsatix.ajax.components;

import com.elsatix.ajax.models.FSelectableTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A table whose rows are selected by a click, with control components beside it.
 *
 * @param <T> the type of the objects associated with the rows
 */
public class FSelectableTable<T> extends FTable {

    private final List<FComponent> controls = new ArrayList<>();

    public FSelectableTable(String id, FSelectableTableModel<T> model) {
        super(id, model);
    }

    /**
     * adds a component shown beside the table
     */
    public void addControlComponent(FComponent c) {
        add(c);
        controls.add(c);
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<div class=\"fselectabletable\"><div class=\"ftablepart\">");
        sb.append(super.render()).append("</div><div class=\"fcontrols\">");
        for (FComponent c : controls)
            sb.append(c.htmlAnchor());
        return sb.append("</div></div>").toString();
    }
}
