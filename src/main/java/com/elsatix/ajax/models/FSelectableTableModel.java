package com.elsatix.ajax.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A table model whose rows each carry an object and can be selected by a click on the row. The
 * constructor calls {@link #addColumns()} and {@link #populateWithData()}.
 *
 * @param <T> the type of the objects associated with the rows
 */
public abstract class FSelectableTableModel<T> extends FTableModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<Integer, T> objects = new HashMap<>();
    /** the selected rows in the order of their selection */
    private final List<Integer> selection = new ArrayList<>();

    public FSelectableTableModel() {
        addColumns();
        populateWithData();
    }

    /**
     * adds the columns with {@link #addColumn(String)}
     */
    public abstract void addColumns();

    /**
     * adds the rows with {@link #addRow(Object[], Object)}
     */
    public abstract void populateWithData();

    /**
     * @return whether several rows may be selected at once; otherwise selecting a row unselects
     * the other
     */
    public boolean allowMultipleSelection() {
        return false;
    }

    /**
     * called after a row was selected
     */
    protected void onRowSelection(T associated) {
    }

    /**
     * called after a row was unselected
     */
    protected void onRowUnselection(T associated) {
    }

    /**
     * adds a row with the object it stands for
     */
    public void addRow(Object[] cells, T associated) {
        objects.put(getRowCount(), associated);
        addRow(cells);
    }

    /**
     * selects the row, or unselects it if it is selected
     */
    public void toggleSelection(int row) {
        if (selection.remove(Integer.valueOf(row))) {
            onRowUnselection(objects.get(row));
            return;
        }
        if (!allowMultipleSelection())
            for (Integer other : new ArrayList<>(selection))
                toggleSelection(other);
        selection.add(row);
        onRowSelection(objects.get(row));
    }

    public boolean isSelected(int row) {
        return selection.contains(row);
    }

    /**
     * @return the objects of the selected rows in the order of their selection
     */
    public List<T> getSelectedObjects() {
        List<T> res = new ArrayList<>();
        for (Integer row : selection)
            res.add(objects.get(row));
        return res;
    }

    /**
     * @return the object of the last selected row, or null
     */
    public T getSeletedObject() {
        return selection.isEmpty() ? null : objects.get(selection.get(selection.size() - 1));
    }
}
