/*
 * A link button counts its own clicks and rewrites the label on each click; the label starts with
 * text ending in (0).
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FLinkButton;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FLinkButtonPage extends FPage {

    public FLinkButtonPage(String id) {
        super(id);
    }

    @Override
    public void initializeComponents(HttpServletRequest request) {
        final FLabel label = new FLabel("label");
        FLinkButton bt = new FLinkButton("link", "FLinkButton - click here to increase the counter below") {
            // Each button instance keeps its own counter. The prefix increment makes the first
            // click show (1) and the second show (2).
            int cnt = 0;
            @Override
            public void onClick() {
                label.setTextAndRefresh("Text changed in response to LinkButton click <strong>("+(++cnt)+")</strong>");
            }
        };
        register(bt);
        register(label);
        label.setText("This text will change in response to clicks on the above links (0)");

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
    }
}
