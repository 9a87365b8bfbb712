package com.elsatix.ajax.models;

import java.util.List;

/**
 * A tree node over an object. Its row values come from {@link #setValues(Object)}, made once;
 * {@link #printValues()} gives what a row shows: strings as markup, components as they are.
 */
public abstract class ExtendedTreeNode<T> {

    private final T obj;
    private List values;

    public ExtendedTreeNode(T obj) {
        this.obj = obj;
    }

    public T getObj() {
        return obj;
    }

    public abstract int getChildCount();

    public abstract List<ExtendedTreeNode<T>> getChildren();

    /**
     * @return the row values of obj
     */
    public abstract List setValues(T obj);

    /**
     * @return the row values, made by {@link #setValues(Object)} on the first call
     */
    public List getValues() {
        if (values == null)
            values = setValues(obj);
        return values;
    }

    /**
     * @return what the row shows, by default {@link #getValues()}
     */
    public List printValues() {
        return getValues();
    }
}
