package com.elsatix.ajax.components;

/**
 * A form of labelled input components.
 */
public class FForm extends FContainer {

    /**
     * Checks the value of a component.
     */
    public interface Validator {
        boolean validate(FComponent component);
    }

    public FForm(String id) {
        super(id);
    }
}
