package com.elsatix.ajax.components;

/**
 * A text input for a number; anything else is marked invalid.
 */
public class FNumberField extends FTextInput2 {

    public FNumberField(String id) {
        super(id, false);
        setValidator(FForm.Validation.NUMBER);
    }
}
