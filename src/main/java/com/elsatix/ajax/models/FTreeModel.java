package com.elsatix.ajax.models;

import java.util.List;

/**
 * A tree model whose nodes are {@link ExtendedTreeNode}s that give their own children.
 */
public class FTreeModel<T> extends StandardTreeModel<ExtendedTreeNode<T>> {

    public FTreeModel(ExtendedTreeNode<T> root) {
        super(root);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ExtendedTreeNode<T>> getChildren(Object node) {
        return ((ExtendedTreeNode<T>) node).getChildren();
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getChildCount(Object node) {
        return ((ExtendedTreeNode<T>) node).getChildCount();
    }
}
