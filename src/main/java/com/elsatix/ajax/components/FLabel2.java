package com.elsatix.ajax.components;

/**
 * A label whose text is shown as markup.
 */
public class FLabel2 extends FLabel {

    public FLabel2(String id, String text) {
        super(id, text);
    }
}
