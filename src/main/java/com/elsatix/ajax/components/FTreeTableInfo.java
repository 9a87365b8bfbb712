package com.elsatix.ajax.components;

/**
 * The columns of a tree table and how they sort the nodes.
 */
public interface FTreeTableInfo<T> {

    int getColumnCount();

    String getColumnLabel(int column);

    /**
     * @return the width of the column in percent
     */
    double getColumnWidth(int column);

    /**
     * @return how t1 compares to t2 by the column
     */
    int compareTo(int column, T t1, T t2);
}
