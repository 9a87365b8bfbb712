/*
 * Demonstrates layout containers. A horizontal layouter places a label, a button, an HTML snippet
 * and a long label side by side. A grid layouter aligns label and input pairs, where next() starts
 * a new row. A second grid nests a horizontal layouter of two buttons in one cell. The buttons'
 * click handlers are empty, so nothing here reacts to input.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FGridLayouter;
import com.elsatix.ajax.components.FHTML;
import com.elsatix.ajax.components.FHorizontalLayouter;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextInput2;

import javax.servlet.http.HttpServletRequest;

public class FLayouterPage extends FPage {

    public FLayouterPage(String id) {
        super(id);
    }

    @Override
    public void initializeComponents(HttpServletRequest request) {
        FHorizontalLayouter horizontal = new FHorizontalLayouter("horizontal");
        register(horizontal);
        horizontal.add(new FLabel("lbl1", "Some&nbsp;FLabel ")); // single line
        // labels
        horizontal.add(new FButton("bt", "Foo (does nothing)") {
            @Override
            public void onClick() {
                // no-op
            }
        });
        horizontal.add(new FHTML("html1",
                "Stuff like <a href='#'>links</a><br/>or image buttons..."));
        horizontal
                .add(new FLabel("lbl2",
                        "And no matter how many FComponents you choose to just add() to the Layouter: they will all be aligned next to one another horizontally."));

        FGridLayouter grid = new FGridLayouter("grid");
        register(grid);
        grid.add(new FLabel("lbl3", "Label one is somewhat lengthy..."));
        grid.add(new FTextInput2("input1", "Still this first input..."));
        // Ends the first row, so lbl4 and input2 form the second row and align with lbl3 and
        // input1.
        grid.next();
        grid.add(new FLabel("lbl4", "Label 2 is shorter"));
        grid.add(new FTextInput2("input2", "... is aligned with this one"));
        grid.next();
        // The third row pairs two labels, so a row need not hold a label and an input.
        grid.add(new FLabel("lbl5", "And you could have more rows "));
        grid.add(new FLabel("lbl6",
                "(with completely different FComponents) "));

        FGridLayouter cgrid = new FGridLayouter("complex");
        register(cgrid);
        cgrid.add(new FTextInput2("input3"));
        cgrid.add(new FHTML("html2"));
        cgrid.next();
        // This nested layouter fills one cell of the second row and places Save and Cancel side by
        // side inside it.
        FHorizontalLayouter sub = new FHorizontalLayouter("sub");
        sub.add(new FButton("bt1", "Save") {
            @Override
            public void onClick() {
                // no-op
            }
        });
        sub.add(new FButton("bt2", "Cancel") {
            @Override
            public void onClick() {
                // no-op
            }
        });
        cgrid.add(sub);
        cgrid.add(new FLabel("lbl7",
        "<em>//without the layouters, you would need to tweak HTML/CSS to arrange the buttons horizontally</em>"));

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
    }
}
