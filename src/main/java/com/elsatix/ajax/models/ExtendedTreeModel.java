package com.elsatix.ajax.models;

import java.util.Comparator;
import java.util.List;

import javax.swing.tree.TreeModel;

/**
 * A tree model that also hands out all children of a node at once and a child in a given order.
 */
public interface ExtendedTreeModel extends TreeModel {

    /**
     * @return the child at index of parent's children sorted by comp
     */
    Object getChild(Object parent, int index, Comparator comp);

    /**
     * @return the children of parent, in the model's order
     */
    List getChildren(Object parent);
}
