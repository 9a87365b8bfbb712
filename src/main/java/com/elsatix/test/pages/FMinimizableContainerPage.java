/*
 * Builds a page whose container holds a button that shows and hides a second, absolutely
 * positioned container. That second container holds text, an image and its own button that calls
 * the same toggle. Both buttons act on the minContainer field, so either one flips the same panel.
 * A tab pane is registered last, outside the container tree.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;

import javax.servlet.http.HttpServletRequest;

public class FMinimizableContainerPage extends FPage
{
	
	/**
	 * Kept as a field rather than a local so the anonymous buttons can reach it when clicked; it
	 * is set only during initializeComponents.
	 */
	private FContainer minContainer;
	
	public FMinimizableContainerPage(String id)
	{
		super(id);
	}
	
	@Override
	public void initializeComponents(HttpServletRequest request)
	{
		FContainer cont = new FContainer("cont");
		register(cont);
		
		FButton btn = new FButton("btn", "ok")
		{
			@Override
			public void onClick()
			{
				// The button reads the field when clicked, not when it is built, so assigning
				// minContainer a few lines later is fine.
				minContainer.toggleSlow();
			}
		};
		
		cont.add(btn);
		
		minContainer = new FContainer("todocont");
		cont.add(minContainer);
		
		// With display none the panel starts hidden. The absolute offsets then stretch it, per
		// CSS, over its positioned ancestor, from 50px below the top edge to the other three
		// edges.
		minContainer.addStyle("display", "none");
		minContainer.addStyle("position", "absolute");
		minContainer.addStyle("top", "50px");
		minContainer.addStyle("bottom", "0");
		minContainer.addStyle("left", "0");
		minContainer.addStyle("right", "0");
		minContainer.addStyle("background-color", "#abcdef");
		
		minContainer.add(new FLabel("label", "bl1albaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w fblalbaldlfalsdflasfa af wer wr w3d w f"));
		minContainer.add(new FLabel("pic", "<img src=\"http://www.google.de/logos/olympics10-xcskiiing2-hp.png\" />"));
		minContainer.add(new FButton("btn", "it's ok")
		{
			@Override
			public void onClick()
			{
				minContainer.toggleSlow();
			}
		});
		
		// row with tab controller
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);	
	}
}
