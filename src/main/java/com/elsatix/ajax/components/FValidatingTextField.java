package com.elsatix.ajax.components;

/**
 * A text input that is marked valid or invalid as the user types.
 */
public class FValidatingTextField extends FTextInput2 {

    public FValidatingTextField(String id) {
        this(id, null);
    }

    /**
     * @param validation the rule of the value, or null for none
     */
    public FValidatingTextField(String id, FForm.Validation validation) {
        super(id, false);
        setValidator(validation);
    }
}
