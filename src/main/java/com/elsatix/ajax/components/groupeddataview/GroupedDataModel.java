package com.elsatix.ajax.components.groupeddataview;

import com.elsatix.ajax.components.FComponent;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A grouped data model for {@link com.elsatix.ajax.components.FGroupedDataView}s.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(
    value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"},
    justification = "Read/written externally")
public abstract class GroupedDataModel<VALTYPE>
{
    // Parent node, set by push(). The tree links are exposed as protected fields for subclasses to
    // read and write.
    protected GroupedDataModel<?> parent;
    // This is null until checkInit() calls init(), which fills it lazily.
    protected ArrayList<GroupedDataModel<?>> data;
    protected VALTYPE key;
    // Number of children visible at once; -1 means all are visible (see expandAll). origChildsplit
    // keeps the initial value for collpase() and isExpanded().
    protected int childsplit;
    protected int origChildsplit;
    protected int expandchilds;
    protected boolean haveMore = false;

    // The constructor does not call init(), so no data is loaded until a method calls checkInit().
    public GroupedDataModel( GroupedDataModel<?> parent, VALTYPE key, int childsplit,
        int expandchilds )
    {
        this.parent = parent;
        this.key = key;
        this.childsplit = childsplit;
        this.expandchilds = expandchilds;
        this.origChildsplit = childsplit;
    }

    // Must assign a non-null list to data. Otherwise checkInit() calls it again on every access
    // and data access throws.
    protected abstract void init();

    protected void checkInit()
    {
        if( data == null )
            init();
    }

    public int getValCount()
    {
        checkInit();

        // Example: with childsplit 5 and 12 children this returns 5; with childsplit -1 it returns
        // 12.
        if( childsplit < data.size() && childsplit != -1 )
            return childsplit;
        else
            return data.size();
    }

    // There is no checkInit() here. If haveMore is false, data must already be initialised, for
    // example by getValCount().
    public boolean haveMoreVals()
    {
        return( haveMore || (childsplit < data.size() && childsplit != -1) );
    }

    /**
     * Expand the number of children visible at once, if possible.
     * 
     * @return The number of elements which have been added.
     */
    public int expand()
    {
        checkInit();

        // Example: childsplit 5, expandchilds 5 and 8 children give childsplit 10, haveMore false,
        // and a return value of 5 - (10 - 8) = 3.
        childsplit += this.expandchilds;
        haveMore = data.size() > childsplit;
        int addCnt = this.expandchilds;
        if( data.size() < childsplit )
        {
            addCnt -= (childsplit - data.size());
        }

        return addCnt;
    }

    public void expandAll()
    {
        checkInit();

        childsplit = -1;
        haveMore = false;
    }

    public boolean isExpanded()
    {
        return childsplit > origChildsplit || (childsplit == -1 && origChildsplit != -1);
    }

    public void collpase()
    {
        // Only the visible count is reset; the loaded data stays.
        childsplit = origChildsplit;
    }

    public VALTYPE getKey()
    {
        return key;
    }

    public abstract FComponent getFancyViewComponent();

    public abstract String getSimpleViewHtml();

    //
    // The following methods realize the transactional data
    // protocol. Not all applications of a GroupedDataModel
    // require such transactional support (typical return
    // false / null values, depending on the method).
    //

    /**
     * Return the value that should be shown for in-place
     * editing of the total key of this node (i.e. the
     * same as getKey() usually), or null if this node is
     * not supposed to be editable.
     */
    public String getEditableKey()
    {
        return null;
    }

    /**
     * If true, the Node holding this GroupedDataModel is allowed more
     * 'intermediate value'-Nodes.
     */
    public boolean allowAdding()
    {
        return false;
    }
    /**
     * If true, this node can be deleted if selected for deletion.
     */
    public boolean allowDeletion()
    {
        return false;
    }

    /**
     * Used to check if in-place edits (of ValueNode intermediates only) denote
     * valid values which can be displayed / persisted.
     */
    public boolean checkKey( Object s )
    {
        return false;
    }

    /**
     * Returns an empty GroupedDataModel which is integrated into the tree at
     * this node, or null if this operation is not allowed.
     */
    public GroupedDataModel<VALTYPE> nonTxAddNode( Object s )
    {
        return null;
    }

    /**
     * Returns a GroupedDataModel that shall be inserted, but that is not yet
     * tied into the GroupedDataModel-Tree.
     */
    public GroupedDataModel<VALTYPE> getNewOrphanNode( Object s )
    {
        return null;
    }

    /**
     * Delete a Node immediately (which only makes sense in case we are not
     * presented a ChangeEntry that could contain multiple change operations).
     */
    public boolean nonTxDeleteNode()
    {
        return false;
    }

    /**
     * Modify the key of a ValueNode immediately (see nonTxDeleteNode).
     */
    public boolean nonTxChangeKey( Object s )
    {
        return false;
    }

    /**
     * Types of changes that can be collected in a transactional change collect
     * run.
     */
    public static enum ChangeType
    {
        CHANGE, DELETE, ADD
    }

    /**
     * Struct to contain a generic node change for later transactional commit.
     */
    public static class ChangeEntry
    {
        // The GroupDataModel we are supposed to affect
        public final GroupedDataModel<?> node;

        // The type of change they wish to apply
        public final ChangeType changeType;

        // The new value to apply the change with (or null if not needed)
        //
        // For ADD / DELETE, this will be a GroupedDataModel
        public final Object change;

        public ChangeEntry( final GroupedDataModel<?> node, final ChangeType changeType,
            final Object change )
        {
            this.node = node;
            this.changeType = changeType;
            this.change = change;
        }

        // For GroupedDataModels to communicate with themselves
        public Object tmp = null;
    }

    /**
     * Commit a change array for processing. The changes shall be applied
     * directly to the data in this GroupedDataModel, so afterwards, the
     * GroupedDataModel can be used to generate new, fresh views.
     */
    public void txCommit( Collection<ChangeEntry> changes )
    {
        // The default always throws, so only call this on subclasses that override it.
        throw new IllegalStateException( "transactional commit not supported" );
    }

    // +--------------------------------------------------------+
    // |---        ContainerNode specific Methods             ---|
    // +--------------------------------------------------------+

    public GroupedDataModel<?> getValueAt( int i )
    {
        checkInit();
        // The index covers all loaded children and is not limited by childsplit.
        return data.get( i );
    }

    public void setParent( GroupedDataModel<?> parent )
    {
        this.parent = parent;
    }

    public void push( GroupedDataModel<?> val )
    {
        checkInit();
        data.add( val );
        // The child's parent becomes this node. The child is not removed from any list it was
        // already in.
        val.setParent( this );
    }

    public boolean dropNode( GroupedDataModel<?> child )
    {
        // There is no checkInit() here, so data must already be loaded. The dropped child keeps
        // its parent reference.
        return data.remove( child );
    }
}
