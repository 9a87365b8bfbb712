package com.elsatix.ajax.components;

/**
 * A drop-down menu, as {@link FDropdownMenu}.
 */
public class FDropdownMenu2 extends FDropdownMenu {

    public FDropdownMenu2(String id) {
        super(id);
    }
}
