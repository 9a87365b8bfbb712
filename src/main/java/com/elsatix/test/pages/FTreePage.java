/*
 * Displays the file system in an FTree whose model is rooted at C:/. FileTreeNode adapts a File:
 * it counts and creates children from the directory listing, builds a value list per node, and
 * turns that list into display cells. The tree is created without a model in initializeComponents
 * and gets a new FTreeModel in onPageLoad.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTree;
import com.elsatix.ajax.helper.FHelpers;
import com.elsatix.ajax.models.ExtendedTreeNode;
import com.elsatix.ajax.models.FTreeModel;
import com.elsatix.util.Rand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FTreePage extends FPage {

	private static final Logger logger = Logger.getLogger(FTreePage.class.getName());
		
	public FTreePage(String id) {
		super(id);
	}

	public class FileTreeNode extends ExtendedTreeNode<File> {
		
		public FileTreeNode(File f)
		{
			super(f);
		}
		
		@Override
		public int getChildCount() {
			// Returns 0 for plain files and for directories whose listFiles yields null; otherwise
			// it returns the number of names from list().
			if (getObj().listFiles() == null || !getObj().isDirectory())
				return 0;
			
			return getObj().list().length;
		}

		@Override
		public List<ExtendedTreeNode<File>> getChildren() {
			List<ExtendedTreeNode<File>> l = new ArrayList<ExtendedTreeNode<File>>();
			// Each child is built from the parent File plus an entry name, so it keeps the full
			// path; a null listing gives an empty list.
			if (getObj().list() != null) 
				for (String s : getObj().list())
					l.add(new FileTreeNode(new File(getObj(), s)));
				
			return l;
		}

		@Override
		public List setValues(File obj) {
			// Layout: 0 is the Boolean directory flag, 1 the name, and 2 and 3 are checkboxes that
			// only log their clicks.
			List res = new ArrayList();
			
			res.add(obj.isDirectory());
			
			int i = (int) (Math.random() * 1000.0);
			res.add(obj.getName());
			
			FCheckBox cb1 = new FCheckBox("id1" + Rand.getFluidUUID()) {
				@Override
				public void onClick() {
					logger.trace("clicked1 " + this.getId());
				}
			};
			
			res.add(cb1);
			
			// Dots in the name become "__" and a random 0–999 is appended, so "a.txt" with 42
			// gives "id2_a__txt42".
			FCheckBox cb2 = new FCheckBox("id2_" + obj.getName().replace(".", "__") + i) {
				@Override
				public void onClick() {
					logger.trace("clicked2 " + this.getId());
				}
			};
			
			res.add(cb2);

			return res;
		}

		@Override
		public List printValues() {
			List obs = new ArrayList();
			
			for (int i = 0; i < getValues().size(); i++) {
				
				Object o = getValues().get(i);
				// Index 0 becomes a folder or leaf icon and index 1 the escaped name; the
				// checkboxes pass through unchanged.
				if (i == 0)
					if ((Boolean)o)
						o = "<img src=\"" + getContextPath() + "/ajax/tree/folderOpen.gif\"/>";
					else
						o = "<img src=\"" + getContextPath() + "/ajax/tree/leaf.gif\"/>";
				
				if (i == 1)
					o = FHelpers.HTMLify(o.toString());
				
				obs.add(o);
			}
	
			return obs;
		}
		
	}
	
	FTree fileTree;

	@Override
	public void initializeComponents(HttpServletRequest request) {
		fileTree = new FTree("treedemo");
		
		register(fileTree);
		
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPageLoad(HttpServletRequest request) {

		ExtendedTreeNode<File> root = new FileTreeNode(new File("C:/"));
		
		FTreeModel<File> ftreeModel = new FTreeModel<File>(root);		
		fileTree.setModel(ftreeModel);
	}

	
}
