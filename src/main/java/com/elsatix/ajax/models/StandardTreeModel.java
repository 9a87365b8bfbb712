package com.elsatix.ajax.models;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * A tree model over a root object whose children subclasses give. It sends no change events. It
 * also keeps the nodes the user has touched, by a key that its users choose.
 */
public abstract class StandardTreeModel<T> implements ExtendedTreeModel {

    private final T root;
    private final Map<Integer, Object> touched = new LinkedHashMap<>();

    public StandardTreeModel(T root) {
        this.root = root;
    }

    @Override
    public abstract List<T> getChildren(Object node);

    /**
     * @return the nodes the user has touched, by key, in the order they were first put
     */
    public Map<Integer, Object> getTouched() {
        return touched;
    }

    @Override
    public Object getRoot() {
        return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
        return getChildren(parent).get(index);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object getChild(Object parent, int index, Comparator comp) {
        List<T> children = new ArrayList<>(getChildren(parent));
        if (comp != null)
            children.sort(comp);
        return children.get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return getChildren(parent).size();
    }

    @Override
    public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return getChildren(parent).indexOf(child);
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
    }
}
