package com.elsatix.ajax.components;

/**
 * An {@link FTabPane2} for many tabs: the titles stand in a column beside the contents.
 */
public class FTabPane3 extends FTabPane2 {

    public FTabPane3(String id) {
        super(id);
        setClazz("ftabpane2 ftabpane3");
    }
}
