package com.elsatix.test.pages;

import com.elsatix.ajax.components.FAbsoluteLayout;
import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FDesktop;
import com.elsatix.ajax.components.FDesktopWindow;
import com.elsatix.ajax.components.FMultiColumnLayout;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

/**
 * Test case for the FDesktop component.
 *
 */
public class FDesktopPage extends FPage {

	public FDesktopPage(String id) {
		super(id);
	}

	/**
	 * Kept per page instance, so each session toggles its own desktop's layout.
	 */
	boolean absoluteLayoutActive=false;
	@Override
	public void initializeComponents(HttpServletRequest request) {
		final FContainer c=new FContainer("container");
		register(c);

		final FMultiColumnLayout layout = new FMultiColumnLayout("MultiColumnLayout");

		final FAbsoluteLayout layout2 = new FAbsoluteLayout("AbsoluteLayout");

		/**
		 * Desktop component
		 */
		final FDesktop dt =new FDesktop("desktop0", layout);

		/**
		 * Create 5 windows, each in its own column of the multi-column layout
		 */
		for(int win=1;win<=5;win++)
		{
			// Three doublings give eight copies of the sentence.
			String text="This is text for window #"+win;
			text+=text;
			text+=text;
			text+=text;
			FDesktopWindow dwin=new FDesktopWindow("desktopWindow"+win, "Desktop Window #"+win, text);
			//add window to desktop
			dt.addWindow(dwin, new FMultiColumnLayout.FMultiColumnLayoutHints(win-1));
			// The same window goes into both layouts. Column hints run 0 to 4; window 3 gets
			// absolute hints 150, 150, 300, 200.
			layout2.addWindow(dwin, new FAbsoluteLayout.FAbsoluteLayoutHints(50*win, 50*win, 300, 200));
		}


		/**
		 * A button to switch between the layouts (MultiColumnLayout and AbsoluteLayout)
		 */
		c.add(new FButton("b0","Change Layout") {

			@Override
			public void onClick() {

				// absoluteLayoutActive starts false, so the first click switches to the absolute layout.
				if(absoluteLayoutActive)
				{
					dt.setLayout(layout);	
				}
				else
				{
					dt.setLayout(layout2);	
				}


				// Repopulates before flipping absoluteLayoutActive so the container redraws with the newly set
				// layout.
				c.populateView();
				absoluteLayoutActive=!absoluteLayoutActive;
			}

		});

		//add desktop
		c.add(dt);		

		//register tabPane at the end of the page
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);
	}

}
