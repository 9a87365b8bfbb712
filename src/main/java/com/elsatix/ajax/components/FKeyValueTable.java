package com.elsatix.ajax.components;

import com.elsatix.ajax.models.FTableModel;

/**
 * A table of two columns, keys and their values, all rows shown.
 */
public class FKeyValueTable extends FTable {

    public FKeyValueTable(String id, FTableModel model) {
        super(id, model, 0, null);
        setClazz("fkeyvaluetable");
    }
}
