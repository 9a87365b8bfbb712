package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.FTreeRenderer;
import com.elsatix.ajax.XMLBuilder;
import com.elsatix.ajax.helper.FHelpers;
import com.elsatix.ajax.models.ExtendedTreeModel;
import com.elsatix.ajax.models.ExtendedTreeNode;
import com.elsatix.ajax.models.StandardTreeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A tree over an {@link ExtendedTreeModel}. It shows the root; a click on a node's toggle opens the
 * node, and only then are its children asked from the model (again on each opening). A row shows
 * what the tree renderer returns, else its node's {@link ExtendedTreeNode#printValues()} (strings
 * as markup, components as live children), else the node's text.
 */
public class FTree extends FContainer {

    private static final int INDENT_PX = 16;

    private ExtendedTreeModel model;
    private FTreeRenderer renderer;
    private Row root;
    private int rowCount;
    /** whether the root has a row; if not, it is open and its children are the first level */
    boolean showRoot = true;

    public FTree(String id) {
        this(id, null);
    }

    public FTree(String id, ExtendedTreeModel model) {
        super(id);
        setModel(model);
    }

    /**
     * sets the model; the tree shows its root, closed
     */
    public void setModel(ExtendedTreeModel model) {
        this.model = model;
        removeAll();
        root = null;
    }

    public ExtendedTreeModel getModel() {
        return model;
    }

    /**
     * @return the model if it is a {@link StandardTreeModel}, else null
     */
    public StandardTreeModel getStandardTreeModel() {
        return model instanceof StandardTreeModel ? (StandardTreeModel) model : null;
    }

    public void setTreeRenderer(FTreeRenderer renderer) {
        this.renderer = renderer;
    }

    FTreeRenderer getTreeRenderer() {
        return renderer;
    }

    /**
     * @return the list of touched nodes of a {@link StandardTreeModel}, else an empty list
     */
    @Override
    public Object returnValues() {
        StandardTreeModel m = getStandardTreeModel();
        return m == null ? new ArrayList<Object>() : new ArrayList<Object>(m.getTouched().values());
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder();
        List<Row> rows = visibleRows();
        for (int i = 0; i < rows.size(); i++)
            sb.append(rowAnchor(rows.get(i), i));
        return wrapRows(sb.toString());
    }

    /**
     * queues the tree with the anchors of the shown rows, then the rows
     */
    @Override
    public void populateView() {
        addClientUpdate(new FClientUpdate(getId(), render()));
        for (Row r : visibleRows())
            r.populateView();
    }

    /**
     * Takes GENERIC events whose argument is "action:argument", e.g. "toggle:r3".
     */
    @Override
    public void handleClientSideEvent(FEvent event) {
        String arg = event.getArgument() == null ? "" : event.getArgument();
        int i = arg.indexOf(':');
        if (event.type == FEvent.EventType.GENERIC && i > 0)
            onAction(arg.substring(0, i), arg.substring(i + 1));
        else
            super.handleClientSideEvent(event);
    }

    void onAction(String action, String arg) {
        Row r = row(arg);
        if ("toggle".equals(action) && r != null) {
            if (r.children == null)
                open(r);
            else
                close(r);
            populateView();
        }
    }

    /**
     * @return the row of this own id, or null
     */
    Row row(String ownId) {
        for (Row r : rows())
            if (r.getCutOffId().equals(ownId))
                return r;
        return null;
    }

    List<Row> rows() {
        List<Row> res = new ArrayList<>();
        for (FComponent c : getComponents())
            res.add((Row) c);
        return res;
    }

    /**
     * asks the model for the children of the row's node and gives them rows, in the tree's order
     */
    private void open(Row r) {
        r.children = new ArrayList<>();
        List<?> nodes = model.getChildren(r.node);
        if (nodes != null)
            for (Object n : nodes) {
                Row c = new Row(n, r);
                add(c);
                r.children.add(c);
            }
        sort(r);
    }

    private void close(Row r) {
        for (Row c : r.children) {
            if (c.children != null)
                close(c);
            remove(c);
        }
        r.children = null;
    }

    /**
     * @return the order of the children of a node, null for the model's order
     */
    Comparator<Object> comparator() {
        return null;
    }

    void sort(Row r) {
        final Comparator<Object> c = comparator();
        if (c != null)
            r.children.sort((a, b) -> c.compare(a.node, b.node));
    }

    /**
     * @return the rows shown, top to bottom
     */
    List<Row> visibleRows() {
        List<Row> res = new ArrayList<>();
        if (model == null || model.getRoot() == null)
            return res;
        if (root == null) {
            root = new Row(model.getRoot(), null);
            add(root);
        }
        if (!showRoot && root.children == null)
            open(root);
        collect(root, showRoot, res);
        return res;
    }

    private void collect(Row r, boolean self, List<Row> res) {
        if (self)
            res.add(r);
        if (r.children != null)
            for (Row c : r.children)
                collect(c, true, res);
    }

    /**
     * @return the markup around the row anchors
     */
    String wrapRows(String rows) {
        return "<div class=\"ftree\">" + rows + "</div>";
    }

    /**
     * @return the anchor of a row; index is its place among the shown rows
     */
    XMLBuilder.Element rowAnchor(Row r, int index) {
        return new XMLBuilder.Element("div", new XMLBuilder.Attribute("id", r.getId()),
                new XMLBuilder.Attribute("class", "ftreerow"),
                new XMLBuilder.Attribute("style", "padding-left:" + indent(r) + "px"));
    }

    /**
     * @return the content of a row's anchor
     */
    String renderRow(Row r) {
        boolean leaf = model.isLeaf(r.node);
        StringBuilder sb = new StringBuilder(toggle(r, leaf));
        if (renderer != null) {
            String text = renderer.renderTreeCell(r.node, leaf, false, r.children != null, false);
            sb.append("<span>").append(text == null ? "" : text).append("</span>");
        } else {
            for (Object v : values(r))
                sb.append(v instanceof FComponent ? cell(r, v) : "<span>" + cell(r, v) + "</span>");
        }
        return sb.toString();
    }

    int indent(Row r) {
        return INDENT_PX * (showRoot ? r.depth : r.depth - 1);
    }

    /**
     * @return the node's printValues(), or its text for other nodes
     */
    List<?> values(Row r) {
        if (r.node instanceof ExtendedTreeNode) {
            List<?> v = ((ExtendedTreeNode<?>) r.node).printValues();
            return v == null ? Collections.emptyList() : v;
        }
        return Collections.singletonList(FHelpers.HTMLify(String.valueOf(r.node)));
    }

    /**
     * @return the markup of a value; a component becomes a child of the row and gives its anchor
     */
    String cell(Row r, Object v) {
        if (v instanceof FComponent) {
            FComponent c = (FComponent) v;
            if (c.getParent() != r)
                r.add(c);
            return c.htmlAnchor().toString();
        }
        return String.valueOf(v);
    }

    String toggle(Row r, boolean leaf) {
        if (leaf)
            return "<span class=\"ftreetoggle\"></span>";
        return "<span class=\"ftreetoggle\" onclick=\"catchEventId('" + getId() + "',0,'toggle:" + r.getCutOffId()
                + "')\">" + (r.children == null ? "+" : "&minus;") + "</span>";
    }

    /**
     * The row of a node: a container of the components it shows.
     */
    class Row extends FContainer {
        final Object node;
        final Row parentRow;
        final int depth;
        /** the rows of the children, null while the node is closed */
        List<Row> children;

        Row(Object node, Row parentRow) {
            super("r" + (++rowCount));
            this.node = node;
            this.parentRow = parentRow;
            this.depth = parentRow == null ? 0 : parentRow.depth + 1;
        }

        @Override
        public String render() {
            return renderRow(this);
        }
    }
}
