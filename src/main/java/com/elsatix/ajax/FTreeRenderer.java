package com.elsatix.ajax;

/**
 * Renders the nodes of a tree; a tree that has a renderer shows what it returns.
 */
public interface FTreeRenderer {

    /**
     * @return the markup of the node's text in a tree
     */
    String renderTreeCell(Object value, boolean leaf, boolean selected, boolean expanded, boolean focus);

    /**
     * @return the node's row (a tr element of td cells) in a tree table
     */
    XMLBuilder.Element renderTreeCellAsElement(Object value, boolean leaf, boolean selected, boolean expanded,
            boolean focus);
}
