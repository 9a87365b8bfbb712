package com.elsatix.ajax.components;

/**
 * A masked text input; {@link #returnValues()} gives what was typed.
 */
public class FPasswordField extends FTextInput2 {

    public FPasswordField(String id) {
        super(id, false);
        setType(ElementType.PASSWORD);
    }
}
