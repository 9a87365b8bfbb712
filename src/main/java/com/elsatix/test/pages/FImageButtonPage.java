/*
 * Shows image buttons and how buttons are enabled and disabled. The logo button and the res label
 * share a click counter. A toggle flips the enabled state of a plain button and of an image button
 * that has both a normal and a disabled icon. A further image button disables itself when clicked.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FImageButton;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FImageButtonPage extends FPage {

    public FImageButtonPage(String id) {
        super(id);
    }

    FLabel res;
    /**
     * Counts logo clicks for this page instance; after three clicks the label reads "clicked 3
     * times".
     */
    int counter = 0;

    @Override
    public void initializeComponents(HttpServletRequest request) {
        // onClick reads res, which is assigned further down; this works because clicks happen only
        // after initializeComponents has finished.
        FImageButton ib = new FImageButton("btn", "/images/elsatix_logo.jpg") {
            public void onClick() {
                counter++;
                res.setTextAndRefresh("clicked " + counter + " times");
            }
        };
        register(ib);
        ib.setTooltip("Hello, I am a tooltip! Nice to meet you.");

        res = new FLabel("res", "clicked " + counter + " times");
        register(res);

        // check buttons
        FContainer cnt = new FContainer("buttonCnt");
        FButton btn = new FButton("b", "Button") {
            @Override
            public void onClick() {
                getPage().getPopupWindowInstance().showInfo("Hello World");
            }
        };

        FImageButton imgBtn = new FImageButton("imgBtn",
                "/ajax/icons/delete_icon.png",
                "/ajax/icons/delete_icon_disabled.png",
                "This button can be disabled!") {
            @Override
            public void onClick() {
                getPage().getPopupWindowInstance().showInfo("Hello World");
            }
        };

        FButton toggle = new FButton("btn", "Toggle Buttons") {
            @Override
            public void onClick() {
                // Each click inverts each button's current enabled state.
                btn.setEnabled(!btn.getEnabled());
                imgBtn.setEnabled(!imgBtn.getEnabled());
            }
        };

        cnt.add(btn, "floatLeft");
        cnt.add(imgBtn, "floatLeft");
        cnt.add(toggle);
        register(cnt);

        FImageButton disabledButton = new FImageButton("btnDisable",
                "/ajax/icons/delete_icon.png",
                "/ajax/icons/delete_icon_disabled.png",
                "This button can be disabled!") {

            @Override
            public void onClick() {
                // Disables only this button, and nothing in this page enables it again.
                setEnabled(false);
            }
        };

        register(disabledButton);

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
    }
}
