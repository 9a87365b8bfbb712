/*
 * Shows the user's home directory in three FTreeTables. fileTree uses a FileTreeNode-based
 * FTreeModel that renders per-node value lists. fileTree2 uses a StandardTreeModel over plain File
 * objects, drawn by a custom FTreeRenderer. emptyFileTree uses a model whose nodes have no
 * children. Four option checkboxes change highlighting, colouring, column indent and root display
 * on fileTree and fileTree2, then re-render both through populateTreeTables.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.FTreeRenderer;
import com.elsatix.ajax.XMLBuilder;
import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTreeTable;
import com.elsatix.ajax.components.FTreeTableInfo;
import com.elsatix.ajax.helper.FHelpers;
import com.elsatix.ajax.models.ExtendedTreeNode;
import com.elsatix.ajax.models.FTreeModel;
import com.elsatix.ajax.models.StandardTreeModel;
import com.elsatix.util.Rand;
import com.elsatix.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class FTreeTablePage extends FPage {
	
	private static final Logger logger = Logger.getLogger(FTreeTablePage.class.getName());
	
	
	public FTreeTablePage(String id) {
		super(id);
	}
	
	public class FileTreeNode extends ExtendedTreeNode<File> {
		
		public FileTreeNode(File f)
		{
			super(f);
		}
		
		@Override
		public int getChildCount() {
			if (getObj().listFiles() == null || !getObj().isDirectory())
				return 0;
			
			return getObj().list().length;
		}
		
		@Override
		public List<ExtendedTreeNode<File>> getChildren() {
			List<ExtendedTreeNode<File>> l = new ArrayList<ExtendedTreeNode<File>>();
			if (getObj().list() != null) 
				for (File f : getObj().listFiles())
					l.add(new FileTreeNode(f));
			return l;
		}
		
		@Override
		public List setValues(final File obj) {
			// Layout relied on by printValues: 0 name, 1 Boolean directory flag, 2 length, 3
			// lastModified, 4 the write-protect checkbox.
			List res = new ArrayList();
			

			res.add(obj.getName());
			
			res.add(obj.isDirectory());
			res.add(obj.length());
			res.add(obj.lastModified());

			// Starts checked when the file is not writable. A click requests writable = !checked,
			// then re-reads canWrite. If canWrite still equals checked, the request had no effect,
			// so the box is flipped back. For example, checking a writable file calls
			// setWritable(false); if canWrite stays true, "failed" is logged and the box unchecks.
			FCheckBox cb1 = new FCheckBox("cb1a" + Rand.getIncrementalFluidUUID(),"",!obj.canWrite()) {
				@Override
				public void onClick() {
					logger.trace("trying to change File " + obj.getName() + " to writeprotected "  + checked);

					obj.setWritable(!checked);
					if (obj.canWrite() == checked)
					{
						logger.trace("failed");
						setChecked(!checked);
					}
					else
					{
						logger.trace("success");
					}
				}
			};
			cb1.setClazz("floatLeft");
			res.add(cb1);
			
			return res;
		}
		
		@Override
		public List printValues() {
			List obs = new ArrayList();
			
			// Starts at 1 because the name at index 0 is folded into the index 1 cell beside the
			// icon. That yields four cells for the four columns, the last being the raw checkbox.
			for (int i = 1; i < getValues().size(); i++) {
				
				Object o = getValues().get(i);
				if (i == 1)
				{
					String res = "";
					if ((Boolean)o)
						res += "<img src=\"" + getContextPath() + "/ajax/tree/folderOpen.gif\"/>";
					else
						res += "<img src=\"" + getContextPath() + "/ajax/tree/leaf.gif\"/>";
					
					res += FHelpers.HTMLify(getValues().get(0).toString());
					o = res;
					
				}
				if (i == 2)
					o = StringUtil.displaySizeInBytes((Long)o);
				
				if (i == 3)
					o = StringUtil.displayDate((Long) o);
				
				obs.add(o);
			}
	
			return obs;
		}
		
	}
	
	FTreeTable fileTree, fileTree2, emptyFileTree;

	
	
	/**
	 * Only fileTree and fileTree2 are re-rendered; emptyFileTree is left as it is.
	 */
	private void populateTreeTables() {
		
		fileTree.populateView();
		fileTree2.populateView();
	}
	
	@Override
	public void initializeComponents(HttpServletRequest request) {
		FContainer cont = new FContainer("options");
		register(cont);
		
		// Starts checked to match setHighlightSelectedRow(true) below. On uncheck, fileTree's
		// highlighting is cleared from the root down before both tables are updated and redrawn.
		cont.add(new FCheckBox("cb1","show activeRow",true) {
			@Override
			public void onClick() {
				fileTree2.setHighlightSelectedRow(checked);
				if (!checked)
					fileTree.removeHighlightingFromChildren(fileTree.getModel().getRoot());
				fileTree.setHighlightSelectedRow(checked);
				populateTreeTables();
			}
		});
		cont.add(new FCheckBox("cb2","coloring") {
			@Override
			public void onClick() {
				fileTree.setAlternatingHighlighting(checked);
				fileTree2.setAlternatingHighlighting(checked);
				populateTreeTables();
			}
		});
		cont.add(new FCheckBox("cb3","col indent") {
			@Override
			public void onClick() {
				fileTree.setIndentColumns(checked);
				fileTree2.setIndentColumns(checked);
				populateTreeTables();
			}
		});
		cont.add(new FCheckBox("cb4","show root") {
			@Override
			public void onClick() {
				fileTree.setShowRoot(checked);
				fileTree2.setShowRoot(checked);
				populateTreeTables();
			}
		});
		ExtendedTreeNode<File> root = new FileTreeNode(FileUtils.getUserDirectory());
		FTreeModel<File> ftreeModel = new FTreeModel<File>(root);		
		fileTree = new FTreeTable("treedemo", ftreeModel );
		
		// Default sort is column 2, ascending here but descending on the other two tables.
		fileTree.setStdSortCollumn(2);
		fileTree.setStdSortAsc(true);
		
		fileTree.setAlternatingHighlighting(false);
		fileTree.setHighlightSelectedRow(true);
		fileTree.setShowRoot(false);
		
		fileTree.setFTreeTableInfo(new FTreeTableInfo<ExtendedTreeNode<File>>() {

			@Override
			public int compareTo(int i, ExtendedTreeNode<File> t1,
					ExtendedTreeNode<File> t2) {
				// Column 0 compares names ignoring case. Columns 1 (size) and 2 (lastModified)
				// swap their arguments, so their natural order is reversed. Column 3 puts
				// non-writable files after writable ones. Any other index compares equal.
				switch (i)
				{
				case 0: return t1.getObj().getName().compareToIgnoreCase(t2.getObj().getName());
				case 1: return Long.compare(t2.getObj().length(), t1.getObj().length());
				case 2: return Long.compare(t2.getObj().lastModified(), t1.getObj().lastModified());
				case 3: {
					if (t1.getObj().canWrite() == t2.getObj().canWrite()) return 0;
					if (!t1.getObj().canWrite())
						return 1;
					
					return -1;
				}	
				}
				
				return 0;
			}
			
			@Override
			public int getColumnCount() {
				return 4;
			}
			
			@Override
			public String getColumnLabel(int i) {
				switch (i)
				{
				case 0: return "Name";
				case 1: return "Size";
				case 2: return "Last Modified";
				case 3: return "Write Protected";
				}
				return "";
			}
			
			@Override
			public double getColumnWidth(int i) {
				// Widths 37, 23, 20 and 20 sum to 100; any other index gets 0.
				switch (i)
				{
				case 0: return 37;
				case 1: return 23;
				case 2: return 20;
				case 3: return 20;
				}

				return 0;
			}
		});
		
		register(fileTree);
		
		// getChildren lists a directory's files, or returns nothing when listFiles returns null,
		// as it does for plain files.
		fileTree2 = new FTreeTable("treedemo2", new StandardTreeModel<File>(FileUtils.getUserDirectory()) {

			@Override
			public List<File> getChildren(Object node) {
				File f = (File)node;
				List<File> list = new ArrayList<File>();
				if (f.listFiles() != null)
					for (File file : f.listFiles())
						list.add(file);
				
				return list;
			}
		
		});
		
		fileTree2.setStdSortCollumn(2);
		fileTree2.setStdSortAsc(false);
		
		fileTree2.setAlternatingHighlighting(false);
		fileTree2.setHighlightSelectedRow(true);
		fileTree2.setShowRoot(false);
		// Rows come from the renderer rather than from node value lists, and sorting comes from an
		// info object that compares File objects directly.
		fileTree2.setTreeRenderer( getTreeRenderer() );
		
		fileTree2.setFTreeTableInfo( getTreeTableInfo() );
		
		
		register(fileTree2);
		
	
		setupEmptyTreeTable();
		
		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);
		


	}

	private void setupEmptyTreeTable() {
		// Every node reports no children, so nothing lies below the home-directory root, and that
		// root is hidden.
		emptyFileTree = new FTreeTable("emptytreedemo", new StandardTreeModel<File>(FileUtils.getUserDirectory()) {

			@Override
			public List<File> getChildren(Object node) {
				return Collections.emptyList();
			}
		
		});
		
		emptyFileTree.setStdSortCollumn(2);
		emptyFileTree.setStdSortAsc(false);
		
		emptyFileTree.setAlternatingHighlighting(false);
		emptyFileTree.setHighlightSelectedRow(true);
		emptyFileTree.setShowRoot(false);
		emptyFileTree.setTreeRenderer( getTreeRenderer() );
		
		emptyFileTree.setFTreeTableInfo( getTreeTableInfo() );
		
		
		register(emptyFileTree);
		
	}

	/**
	 * Same columns, widths and ordering as fileTree's info, but typed on File to match
	 * StandardTreeModel nodes.
	 */
	private FTreeTableInfo<File> getTreeTableInfo() {
		return new FTreeTableInfo<File>() {

			@Override
			public int compareTo(int i, File t1,
					File t2) {
				switch (i)
				{
				case 0: return t1.getName().compareToIgnoreCase(t2.getName());
				case 1: return Long.compare(t2.length(), t1.length());
				case 2: return Long.compare(t2.lastModified(), t1.lastModified());
				case 3: {
					if (t1.canWrite() == t2.canWrite()) return 0;
					if (!t1.canWrite())
						return 1;
					
					return -1;
				}	
				}
				
				return 0;
			}
			
			@Override
			public int getColumnCount() {
				return 4;
			}
			
			@Override
			public String getColumnLabel(int i) {
				switch (i)
				{
				case 0: return "Name";
				case 1: return "Size";
				case 2: return "Last Modified";
				case 3: return "Write Protected";
				}
				return "";
			}
			
			@Override
			public double getColumnWidth(int i) {
				switch (i)
				{
				case 0: return 37;
				case 1: return 23;
				case 2: return 20;
				case 3: return 20;
				}

				return 0;
			}
		};
	}

	/**
	 * renderTreeCell returns null; each row is built as a tr with four td cells: icon plus name,
	 * formatted size, formatted date, and "true" or "false" for write protection (the negation of
	 * canWrite).
	 */
	public FTreeRenderer getTreeRenderer(){
		return new FTreeRenderer()
		{

			@Override
			public String renderTreeCell(Object obj, boolean leaf,
					boolean selected, boolean expanded, boolean focus) {
				return null;
			}

			@Override
			public XMLBuilder.Element renderTreeCellAsElement(Object obj, boolean leaf,
					boolean selected, boolean expanded, boolean focus) {
				XMLBuilder.Element tr = new XMLBuilder.Element("tr");
				File f = (File)obj;
				String ico = f.isDirectory() ? "<img src=\""+getContextPath()+"/ajax/tree/folderOpen.gif\"/>" : "<img src=\""+getContextPath()+"/ajax/tree/leaf.gif\"/>";
				tr.el("td").text(ico + f.getName());
				tr.el("td").text(StringUtil.displaySizeInBytes(f.length()));
				tr.el("td").text(StringUtil.displayDate(f.lastModified()));
				tr.el("td").text(""+!f.canWrite());
			
				return tr;
			}
		};
	}
}
