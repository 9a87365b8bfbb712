/*
 * Builds a nested set of bordered containers holding an INC and a DEC button that share one click
 * counter shown in a label. It then shows that same component hierarchy twice: in an FTree driven
 * by an inline ExtendedTreeModel and in an FTreeTable built from FComponentTreeNode rows. Both
 * views start at base and read each container's getComponents at query time, so they track the
 * live structure. In the tree table, each row has a checkbox that hides or shows its component.
 * Most container ids end in a suffix from Rand.getFluidUUID.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.FTreeRenderer;
import com.elsatix.ajax.XMLBuilder;
import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTree;
import com.elsatix.ajax.components.FTreeTable;
import com.elsatix.ajax.components.FTreeTableInfo;
import com.elsatix.ajax.models.ExtendedTreeModel;
import com.elsatix.ajax.models.ExtendedTreeNode;
import com.elsatix.ajax.models.FTreeModel;
import com.elsatix.util.Rand;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Test case for the page's container component capabilities.
 */
public class FContainerPage extends FPage {

	private FLabel resultLabel;

	private FContainer base;

	public FContainerPage(String id) {
		super(id);
	}
	
	/**
	 * Each instance already holds two child containers, "mycomp" and "00asd", before any caller
	 * adds anything, so it never shows as a leaf.
	 */
	public class LazyContainer extends FContainer {
		
		private FContainer cont = new FContainer("mycomp");
		
		private FContainer cont2;
		
		public LazyContainer(String id) {
			super(id);
			add(cont);
			
			cont2 = new FContainer("00asd");
			add(cont2);
		}
		

	}

	/**
	 * Click counter shared by both buttons and kept per page instance.
	 */
	int times = 0;

	@Override
	public void initializeComponents(final HttpServletRequest request) {
		base = new FContainer("container");
		base.setClazz("border");
		register(base);

		FContainer cont1 = new FContainer("outer1");
		cont1.setClazz("border");
		base.add(cont1);
		

			// Containers are created first and attached later. Because cont1 receives cont12 first
			// and cont11 and cont13 only after their subtrees are built, cont1's children follow
			// the add order: cont12, cont11, cont13.
			FContainer cont11 = new LazyContainer("outer11-"+Rand.getFluidUUID());
			cont11.setClazz("border");

			FContainer cont12 = new FContainer("outer12-"+Rand.getFluidUUID());
			cont12.setClazz("border");
			cont1.add(cont12);

			FContainer cont13 = new FContainer("outer13-"+Rand.getFluidUUID());
			cont13.setClazz("border");
			

				FContainer cont111 = new FContainer("outer111-"+Rand.getFluidUUID());
				cont111.setClazz("border");
				cont11.add(cont111);
				
					FContainer cont112 = new FContainer("outer112-"+Rand.getFluidUUID());
					cont112.setClazz("border");
					

						FContainer cont121 = new FContainer("outer121-"+Rand.getFluidUUID());
						cont121.setClazz("border");
						cont12.add(cont121);
						
						FContainer cont131 = new FContainer("outer131-"+Rand.getFluidUUID());
						cont131.setClazz("border");
						cont13.add(cont131);
						
						FContainer cont132 = new LazyContainer("outer132-"+Rand.getFluidUUID());
						cont132.setClazz("border");
						cont13.add(cont132);
						
						FContainer cont133 = new FContainer("outer133-"+Rand.getFluidUUID());
						cont133.setClazz("border");
						cont13.add(cont133);
								
							FContainer cont1123 = new LazyContainer("outer1123-"+Rand.getFluidUUID());
							cont1123.setClazz("border");
							cont112.add(cont1123);
					
				cont1.add(cont11);
				// cont11 now holds its two LazyContainer children, then cont111, then cont112.
				cont11.add(cont112);
			cont1.add(cont13);
		
		FContainer cont2 = new FContainer("outer2");
		cont2.setClazz("border");
		base.add(cont2);


		FButton simpleButton = new FButton("btn", "INC") {				
			@Override
			public void onClick() {
				times++;
				resultLabel.setTextAndRefresh(times + " times clicked");
			}		
		};		
		// INC sits three levels inside cont1, in cont1123, while DEC sits in cont133; both change
		// the same times field.
		cont1123.add(simpleButton);
		
		
		FButton simpleButton2 = new FButton("btn2", "DEC") {				
			@Override
			public void onClick() {
				times--;
				resultLabel.setTextAndRefresh(times + " times clicked");
			}		
		};		
		cont133.add(simpleButton2);
	
		
		resultLabel = new FLabel("label", "0 times clicked");
		resultLabel.setClazz("");
		cont2.add(resultLabel);
		

		// The tree's root is the base field, so base must be assigned before this model is
		// queried.
		FTree tree = new FTree("tree", new ExtendedTreeModel() {
			
			@Override
			public void addTreeModelListener(TreeModelListener l) {
				
			}

			@Override
			public Object getChild(Object parent, int index) {
				// The component collection is copied into a list so a child can be picked by
				// position.
				if (parent instanceof FContainer){
					List<FComponent> comps = new ArrayList<FComponent>();
					comps.addAll(((FContainer)parent).getComponents());
					return comps.get(index);
				}
				return null;
			}

			@Override
			public int getChildCount(Object parent) {
				if (parent instanceof FContainer){
					return ((FContainer) parent).getComponents().size();
				}
				return 0;
			}

			@Override
			public int getIndexOfChild(Object parent, Object child) {
				int index=0;
				if (parent instanceof FContainer){
					for(FComponent component : ((FContainer)parent).getComponents()){
						if(component.equals(child)) return index;
						index++;
					}
				}
				return index;
			}

			@Override
			public Object getRoot() {
				return base;
			}

			@Override
			public boolean isLeaf(Object node) {
				// An empty container counts as a leaf just like a non-container.
				return getChildCount(node)==0;
			}

			@Override
			public void removeTreeModelListener(TreeModelListener l) {
				
			}

			@Override
			public void valueForPathChanged(TreePath path, Object newValue) {
				
			}

			@Override
			public Object getChild(Object parent, int index, Comparator comp) {
				// The comparator is ignored, so children keep container order.
				return getChild(parent, index);
			}

			@Override
			public List getChildren(Object parent) {
				List<FComponent> comps = new ArrayList<FComponent>();
				if (parent instanceof FContainer){
					comps.addAll(((FContainer)parent).getComponents());
				}
				return comps;
			}

			
			
		});
		
		register(tree);
		tree.setTreeRenderer(new FTreeRenderer(){
			public String renderTreeCell(Object obj, boolean leaf, boolean selected, boolean expanded, boolean focus) {
				FComponent comp = (FComponent)obj;
				// Anonymous subclasses, such as the buttons here, have an empty simple name. For
				// those, the label is the id after its last underscore, cut at the first dash. An
				// id "btn" has no underscore, so lastIndexOf gives -1 and the whole id "btn" is
				// kept.
				String res = comp.getClass().getSimpleName();
				if(res.equals("")){
					res = comp.getId().substring(comp.getId().lastIndexOf("_")+1);
					res = res.contains("-")?res.substring(0, res.indexOf("-")):res;
				}
				return res;
			}

			public XMLBuilder.Element renderTreeCellAsElement(Object obj,
					boolean leaf, boolean selected, boolean expanded,
					boolean focus) {
				return null;
			}			
		});
		
		
		
		// The table builds its own node tree over the same base container, independent of the
		// FTree model above.
		ExtendedTreeNode<FComponent> root=new FComponentTreeNode(base);
		FTreeModel<FComponent> ftreeModel = new FTreeModel<FComponent>(root);
		FTreeTable treetable = new FTreeTable("treetable", ftreeModel);
		treetable.setFTreeTableInfo(new FTreeTableInfo<ExtendedTreeNode<FComponent>>() {
			
			@Override
			public int getColumnCount() {
				// The three columns follow FComponentTreeNode.setValues: toString, id, hide
				// checkbox.
				return 3;
			}

			@Override
			public String getColumnLabel(int i) {
				switch(i){
				case 0: return "component";
				case 1: return "id";
				case 2: return "hide?";
				}
				return "";
			}

			@Override
			public double getColumnWidth(int i) {
				// Column 2 holds only a checkbox, so it gets width 10 against 45 for the text
				// columns.
				if(i==2) return 10;
				return 45;
			}

			@Override
			public int compareTo(int i, ExtendedTreeNode<FComponent> t1, ExtendedTreeNode<FComponent> t2) {
				FComponent o1=t1.getObj();
				FComponent o2=t2.getObj();
				switch(i){
				case 0: return o1.toString().compareTo(o2.toString());
				case 1: return o1.getId().compareTo(o2.getId());
				// The checkbox column has no ordering; every pair compares equal.
				case 2: return 0;
				}
				return 0;
			}
		});
		register(treetable);
		
		

		//register tabPane at the end of the page
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);
	}

	public class FComponentTreeNode extends ExtendedTreeNode<FComponent>{

		public FComponentTreeNode(FComponent obj) {
			super(obj);
		}
		
		public int getChildCount()
		{
			FComponent obj=getObj();
			if(obj instanceof FContainer)
			{
				return ((FContainer)obj).getComponents().size();
			}
			return 0;
		}
		/**
		 * Builds fresh nodes on every call, so nothing set on an earlier node object carries over.
		 */
		public java.util.List<ExtendedTreeNode<FComponent>> getChildren()
		{
			List<ExtendedTreeNode<FComponent>> list=new ArrayList<ExtendedTreeNode<FComponent>>();
			FComponent obj=getObj();
			if(obj instanceof FContainer)
			{
				for(FComponent comp : ((FContainer)obj).getComponents()){
					list.add(new FComponentTreeNode(comp));
				}
			}
			return list;
		}
		
		public List setValues(final FComponent obj)
		{
			List list=new ArrayList();
			list.add(obj.toString());
			list.add(obj.getId());
			// A new random id is made on each call so checkbox ids never collide between rows.
			String id="cb"+Rand.getFluidUUID();
			list.add(new FCheckBox(id){
				public void onClick(){
					// Passes the checkbox state straight to hide, so ticking hides the component
					// and unticking passes false.
					obj.hide(checked);
				}
			});
			return list;
		}
	}
	
	

}
