package com.elsatix.ajax.components;

/**
 * A plain one-line text input without suggestions.
 */
public class FTextField extends FTextInput2 {

    public FTextField(String id) {
        super(id, false);
    }
}
