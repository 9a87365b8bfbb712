/*
 * Shows a browsable file tree rooted at a fixed directory, one row per file with a folder or leaf
 * icon, the name and two checkboxes, plus a button that reports every row's values in a table.
 * FileTreeNode lists a directory's children only when asked. Ticking either checkbox stores that
 * node in the tree model's touched map, keyed by the file's hash code, and getChildren hands back
 * the stored node instead of a new one, so its values survive later listings. The fields fileTree
 * and sel are set in initializeComponents and read by node and button callbacks, so those
 * callbacks need initialization to have run first.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTree;
import com.elsatix.ajax.helper.FHelpers;
import com.elsatix.ajax.models.ExtendedTreeNode;
import com.elsatix.ajax.models.FTreeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Test case for the configurable tree component.
 */
public class FConfigTreePage extends FPage {

	/**
	 * Reached from every FileTreeNode to get at the shared touched map of the standard tree model.
	 */
	FTree fileTree;

	FLabel sel;

	public FConfigTreePage(String id) {
		super(id);
	}

	public class FileTreeNode extends ExtendedTreeNode<File>
	{

		public FileTreeNode(File f)
		{
			super(f);
		}

		/**
		 * The checkbox subclasses in setValues store this node; inside them this is the checkbox,
		 * so they need a named reference to the enclosing node.
		 */
		public FileTreeNode thisNode=this;

		/**
		 * Returns an empty list for a plain file or when listFiles gives null. Otherwise each
		 * entry is looked up by its hash code in the touched map, and a previously ticked node is
		 * reused in place of a fresh FileTreeNode.
		 */
		public List<ExtendedTreeNode<File>> getChildren()
		{
			java.util.List<ExtendedTreeNode<File>> l=new ArrayList<ExtendedTreeNode<File>>();
			if(getObj().listFiles()!=null && getObj().isDirectory())
				for(final File s : getObj().listFiles())
				{
					// The key must match the obj.hashCode() used by the checkbox callbacks below,
					// or ticked nodes would never be found again.
					ExtendedTreeNode<File> touched=(ExtendedTreeNode)fileTree.getStandardTreeModel().getTouched().get(s.hashCode());
					if(touched!=null)
						l.add(touched);
					else
						l.add(new FileTreeNode(s));
				}
			return l;
		}

		/**
		 * Value order is fixed: 0 is the isDirectory Boolean, 1 the name, 2 and 3 the checkboxes.
		 * printValues and the submit table header both rely on this order. Checkbox ids swap dots
		 * for double underscores, e.g. "a.txt" gives "id1_a__txt".
		 */
		public List setValues(final File obj)
		{


			List res=new ArrayList();
			res.add(obj.isDirectory());
			res.add(obj.getName());
			FCheckBox cb1 = new FCheckBox("id1_"+obj.getName().replace(".", "__"))
			{
				@Override
				public void onClick()
				{
					// Only a tick records the node; unticking leaves any earlier entry in the map.
					if(checked)
					{
						fileTree.getStandardTreeModel().getTouched().put(obj.hashCode(), thisNode);
					}
				}

			};
			res.add(cb1);
			FCheckBox cb2 = new FCheckBox("id2_"+obj.getName().replace(".", "__"))
			{
				@Override
				public void onClick()
				{
					if(checked)
					{
						fileTree.getStandardTreeModel().getTouched().put(obj.hashCode(), thisNode);
					}
				}

			};
			res.add(cb2);

			return res;
		}

		/**
		 * Index 0 becomes an icon image tag chosen by the directory flag, and index 1 is passed
		 * through FHelpers.HTMLify. All other values, the checkboxes, are returned unchanged.
		 */
		public List printValues()
		{
			List obs=new ArrayList();
			for(int i=0;i<getValues().size();i++)
			{
				Object o=getValues().get(i);
				if(i==0)
				{
					if((Boolean)o)
					{
						o="<img src=\""+getContextPath()+"/ajax/tree/folderOpen.gif\"/>";
					}
					else
					{
						o="<img src=\""+getContextPath()+"/ajax/tree/leaf.gif\"/>";
					}
				}
				if(i==1)
				{
					o=FHelpers.HTMLify(o.toString());
				}

				obs.add(o);

			}

			return obs;
		}

		public int getChildCount()
		{
			// Uses the same null and directory test as getChildren, so both agree on which nodes
			// have children.
			if(getObj().listFiles()!=null && getObj().isDirectory())
				return getObj().list().length;
			return 0;
		}

	}

	@Override
	public void initializeComponents(HttpServletRequest request) {



		// The tree's root is a hard-coded absolute path.
		ExtendedTreeNode<File> root=new FileTreeNode(new File("C:/"));


		FTreeModel<File> ftreeModel = new FTreeModel<File>(root);

		fileTree = new FTree("configTree", ftreeModel);
		FContainer cont = new FContainer("controls");
		register(cont);




		FButton b = new FButton("sbutton", "submit")
		{
			@Override
			public void onClick()
			{
				// Each returned object is cast to ExtendedTreeNode below, so the tree must return
				// a list of nodes.
				List nodes=(List)fileTree.returnValues();
				String res="";
				for(Object obj : nodes)
				{
					res+="<tr>";
					ExtendedTreeNode e=(ExtendedTreeNode)obj;
					for(Object o : e.getValues())
					{
						res+="<td>";
						if(o instanceof FComponent)
							{
								// A checkbox cell shows bold true when its returned value prints
								// as "true", and plain false for anything else.
								res+=((FComponent)o).returnValues().toString().equals("true")?"<b>true</b>":"false";
							}
						else
							res+=o.toString();
						res+="</td>";
					}
					res+="</tr>";
				}
				// The four headers follow the value order set in setValues.
				res="<table><thead><tr><th>isDir</th><th>Name</th><th>Option1</th><th>Option2</th></tr></thead><tbody>"+res+"</tbody></table>";
				sel.setTextAndRefresh(res);


			}

		};
		cont.add(b);

		sel=new FLabel("slabel", "test");
		sel.setClazz("floatLeft");
		cont.add(sel);

		register(fileTree);

		

		//register tabPane at the end of the page
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);
	}

}
