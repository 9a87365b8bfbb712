package com.elsatix.ajax.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds several components and shows one of them: the last one added, until
 * {@link #setActive(int)} chooses another.
 */
public class FMultiContainer extends FContainer {

    private int active = -1;

    public FMultiContainer(String id) {
        super(id);
    }

    @Override
    public void add(FComponent b) {
        super.add(b);
        active = getComponents().size() - 1;
    }

    /**
     * shows the component at index i (in the order added) and hides the others, at once
     */
    public void setActive(int i) {
        active = i;
        List<FComponent> children = new ArrayList<>(getComponents());
        for (int j = 0; j < children.size(); j++)
            children.get(j).hide(j != i);
    }

    @Override
    public String render() {
        List<FComponent> children = new ArrayList<>(getComponents());
        for (int j = 0; j < children.size(); j++) {
            if (j == active)
                children.get(j).removeStyle("display");
            else
                children.get(j).addStyle("display", "none");
        }
        return super.render();
    }
}
