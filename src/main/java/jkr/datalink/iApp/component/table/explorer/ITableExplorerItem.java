/*
 * Contract for a tree-based explorer of one table container. Setters inject the container, a tree
 * builder and one action object per operation: copy/paste, delete, refresh, rename, new, edit and
 * data transfer. Boolean flags switch the delete, new and edit operations on or off. The two
 * no-argument set methods take no input, so whatever they assemble comes from state injected
 * through the setters. Getters expose the resulting tree and the container.
 */
package jkr.datalink.iApp.component.table.explorer;

import javax.swing.event.TreeSelectionListener;

import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iAction.component.table.explorer.ICopyPasteTable;
import jkr.datalink.iAction.component.table.explorer.IDeleteTable;
import jkr.datalink.iAction.component.table.explorer.IEditTable;
import jkr.datalink.iAction.component.table.explorer.INewTable;
import jkr.datalink.iAction.component.table.explorer.IRefreshTable;
import jkr.datalink.iAction.component.table.explorer.IRenameTable;
import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.guibuilder.iLib.tree.ITreeKR08;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;

/**
 * Extending TreeSelectionListener lets the item itself be registered to receive selection changes
 * of a tree.
 */
public interface ITableExplorerItem extends IAbstractApplicationItem, TreeSelectionListener{
	
	@Override
	public void setApplication(IAbstractApplication application);
	public void setTableContainer(ITableContainer tableContainer);
	public void setTreeBuilder(ITreeBuilderKR08 treeBuilder);
	public void setCopyPasteAction(ICopyPasteTable copyPasteAction);
	public void setDeleteAction(IDeleteTable deleteAction);
	public void setRefreshAction(IRefreshTable refreshAction);
	public void setRenameAction(IRenameTable renameAction);
	public void setNewTableAction(INewTable newTableAction);
	public void setEditAction(IEditTable editAction);
	/**
	 * These flags are separate from the action objects, so an action can be injected yet switched
	 * off.
	 */
	public void setDeleteTableOn(boolean deleteTableOn);
	public void setNewTableOn(boolean newTableOn);
	public void setEditTableOn(boolean editTableOn);
	public void setTransferData(ITransferTableData transferTableData);
	
	/**
	 * Neither takes arguments, so the explorer actions and the explorer are built from what the
	 * setters above supplied.
	 */
	public void setTableExplorerActions();
	public void setTableExplorer();
	
	public ITreeKR08 getTableTree();
	public ITableContainer getTableContainer();
	
}
