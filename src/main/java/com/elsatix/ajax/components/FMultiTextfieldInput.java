package com.elsatix.ajax.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of edit rows, one text input each, that the user can extend ("+") and shorten ("-").
 */
public class FMultiTextfieldInput extends FContainer {

    private final String initialValue;
    private final List<FContainer> rowList = new ArrayList<>();
    private final FButton addButton;
    private int rowCounter;

    /**
     * @param value the value of the first row
     */
    public FMultiTextfieldInput(String id, String value) {
        super(id);
        this.initialValue = value;
        addButton = new FButton("add", "+") {
            @Override
            public void onClick() {
                addRow("");
                FMultiTextfieldInput.this.populateView();
            }
        };
    }

    @Override
    public void initializeView() {
        if (rowList.isEmpty())
            setValue(Collections.singletonList(initialValue));
    }

    /**
     * @return the edit component of a row, an {@link FTextInput2}
     */
    protected FComponent createEditComponent(String id, String value) {
        return new FTextInput2(id, value, false);
    }

    private void addRow(String value) {
        final FContainer row = getClearFloatContainer("row" + rowCounter++);
        row.add(createEditComponent("edit", value), "floatLeft");
        row.add(new FButton("del", "-") {
            @Override
            public void onClick() {
                rowList.remove(row);
                remove(row);
                FMultiTextfieldInput.this.populateView();
            }
        });
        rowList.add(row);
        add(row);
    }

    /**
     * replaces the rows by one row for each value
     */
    public void setValue(List<String> values) {
        // added here, not in the constructor: a subclass's getId may need the parent set by then
        if (addButton.getParent() == null)
            add(addButton);
        for (FContainer row : rowList)
            remove(row);
        rowList.clear();
        for (String v : values)
            addRow(v);
        populateView();
    }

    /**
     * @return the edit components of all rows
     */
    public List<FComponent> getAllEditRows() {
        List<FComponent> res = new ArrayList<>();
        for (FContainer row : rowList)
            res.add(row.getComponents().iterator().next());
        return res;
    }

    /**
     * @param skipEmpty whether empty rows are left out
     * @return the values of the rows
     */
    public List<String> returnValuesAsStrings(boolean skipEmpty) {
        List<String> res = new ArrayList<>();
        for (FComponent c : getAllEditRows()) {
            String s = c.returnValues() == null ? "" : c.returnValues().toString();
            if (!skipEmpty || !s.isEmpty())
                res.add(s);
        }
        return res;
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder();
        for (FContainer row : rowList) {
            for (FComponent c : row.getComponents())
                c.setEnabledWithoutRefresh(getEnabled());
            sb.append(row.htmlAnchor());
        }
        addButton.setEnabledWithoutRefresh(getEnabled());
        return sb.append(addButton.htmlAnchor()).toString();
    }
}
