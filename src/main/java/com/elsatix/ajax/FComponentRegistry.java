package com.elsatix.ajax;

import com.elsatix.ajax.components.FComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The children of a container, in the order in which they are rendered.
 */
public class FComponentRegistry {

    private final List<FComponent> components = new ArrayList<>();

    /**
     * Registers a component; one already registered under the same id is replaced in its place.
     */
    public synchronized void register(FComponent c) {
        FComponent old = getComponentById(c.getId());
        if (old != null)
            components.set(components.indexOf(old), c);
        else
            components.add(c);
    }

    public synchronized void unregister(FComponent c) {
        components.remove(c);
    }

    public synchronized void unregisterAll() {
        components.clear();
    }

    public synchronized FComponent getComponentById(String id) {
        for (FComponent c : components)
            if (c.getId().equals(id))
                return c;
        return null;
    }

    /**
     * @return a copy of the registered components in their order
     */
    public synchronized Collection<FComponent> getComponents() {
        return new ArrayList<>(components);
    }
}
