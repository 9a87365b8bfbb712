package com.elsatix.ajax.components;

import java.util.ArrayList;
import java.util.List;

/**
 * A desktop of windows that its layout places; another layout places the same windows anew.
 */
public class FDesktop extends FContainer {

    private FDesktopLayout layout;

    public FDesktop(String id, FDesktopLayout layout) {
        super(id);
        this.layout = layout;
    }

    /**
     * adds the window, placed by the current layout as the hints say
     */
    public void addWindow(FDesktopWindow window, FDesktopLayout.Hints hints) {
        add(window);
        layout.addWindow(window, hints);
    }

    /**
     * sets the layout that places the windows from the next rendering on
     */
    public void setLayout(FDesktopLayout layout) {
        this.layout = layout;
    }

    @Override
    public String render() {
        List<FDesktopWindow> windows = new ArrayList<>();
        for (FComponent c : getComponents())
            if (c instanceof FDesktopWindow)
                windows.add((FDesktopWindow) c);
        return layout.render(this, windows);
    }
}
