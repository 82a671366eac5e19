/*
 * Builds a side-by-side panel of two table explorers, one for a source table container and one for
 * a destination container. Callers set both containers first and then call setApplicationItem.
 * That method picks an explorer class for each container from its runtime type, gives each
 * explorer its own tree builder and its own transfer, copy-paste, delete, refresh and rename
 * actions, and initialises it. The two explorer panels are then placed left and right in a
 * horizontal split pane, wrapped in the panel that getPanel returns; getPanel returns null until
 * setApplicationItem has run.
 */
package jkr.datalink.app.component.table.transfer;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.action.component.table.explorer.CopyPasteTable;
import jkr.datalink.action.component.table.explorer.DeleteTable;
import jkr.datalink.action.component.table.explorer.RefreshTable;
import jkr.datalink.action.component.table.explorer.RenameTable;
import jkr.datalink.action.component.table.explorer.TransferTableData;
import jkr.datalink.app.component.table.explorer.appvars.VarExplorerItem;
import jkr.datalink.app.component.table.explorer.csvfolder.FolderExplorerItem;
import jkr.datalink.app.component.table.explorer.database.DatabaseExplorerItem;
import jkr.datalink.iAction.component.table.explorer.ICopyPasteTable;
import jkr.datalink.iAction.component.table.explorer.IDeleteTable;
import jkr.datalink.iAction.component.table.explorer.IRefreshTable;
import jkr.datalink.iAction.component.table.explorer.IRenameTable;
import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iApp.component.table.transfer.ITableTransfererItem;
import jkr.datalink.iLib.data.component.table.IAppGroup;
import jkr.datalink.iLib.data.component.table.ICsvFolder;
import jkr.datalink.iLib.data.component.table.IDbCatalog;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;
import jkr.guibuilder.lib.tree.builder.TreeBuilderKR08_A;

public class TableTransfererItem extends AbstractApplicationItem implements ITableTransfererItem {

	/**
	 * Created in setApplicationItem; each explorer wraps one container and supplies the panel
	 * shown on its side of the split.
	 */
	private ITableExplorerItem srcTableExplorer;
	private ITableExplorerItem destTableExplorer;

	private ITableContainer srcTableDataContainer;
	private ITableContainer destTableDataContainer;

	/**
	 * Must be called before setApplicationItem, which reads this container to choose the source
	 * explorer.
	 */
	public void setSrcTableDataContainer(ITableContainer srcTableDataContainer) {
		this.srcTableDataContainer = srcTableDataContainer;
	}

	/**
	 * Must be called before setApplicationItem, which reads this container to choose the
	 * destination explorer.
	 */
	public void setDestTableDataContainer(ITableContainer destTableDataContainer) {
		this.destTableDataContainer = destTableDataContainer;
	}

	/**
	 * Wires and lays out both explorers; each explorer's own setApplicationItem runs only after
	 * its container, tree builder and all its actions have been set.
	 */
	public void setApplicationItem() {
		// Separate tree-builder and action instances are made for each side, so the source and
		// destination explorers share no action objects.
		ITreeBuilderKR08 treeBuilder1 = new TreeBuilderKR08_A();
		ITransferTableData tableTransferData1 = new TransferTableData();
		ICopyPasteTable copyPasteAction1 = new CopyPasteTable();
		IDeleteTable deleteAction1 = new DeleteTable();
		IRefreshTable refreshAction1 = new RefreshTable();
		IRenameTable renameAction1 = new RenameTable();

		// create and assign table explorer
		if (srcTableDataContainer instanceof IAppGroup) {
			srcTableExplorer = new VarExplorerItem();
		} else if (srcTableDataContainer instanceof ICsvFolder) {
			srcTableExplorer = new FolderExplorerItem();
		} else if (srcTableDataContainer instanceof IDbCatalog) {
			srcTableExplorer = new DatabaseExplorerItem();
		}

		srcTableExplorer.setTableContainer(srcTableDataContainer);
		// need to set treeBuilderAction
		srcTableExplorer.setTreeBuilder(treeBuilder1);
		srcTableExplorer.setTransferData(tableTransferData1);
		srcTableExplorer.setCopyPasteAction(copyPasteAction1);
		srcTableExplorer.setDeleteAction(deleteAction1);
		srcTableExplorer.setRefreshAction(refreshAction1);
		srcTableExplorer.setRenameAction(renameAction1);

		// Called last in this block, so the explorer is initialised with its full set of
		// collaborators.
		srcTableExplorer.setApplicationItem();

		ITreeBuilderKR08 treeBuilder2 = new TreeBuilderKR08_A();
		ITransferTableData tableTransferData2 = new TransferTableData();
		ICopyPasteTable copyPasteAction2 = new CopyPasteTable();
		IDeleteTable deleteAction2 = new DeleteTable();
		IRefreshTable refreshAction2 = new RefreshTable();
		IRenameTable renameAction2 = new RenameTable();

		// Same type dispatch as for the source, applied to the destination container.
		if (destTableDataContainer instanceof IAppGroup) {
			destTableExplorer = new VarExplorerItem();
		} else if (destTableDataContainer instanceof ICsvFolder) {
			destTableExplorer = new FolderExplorerItem();
		} else if (destTableDataContainer instanceof IDbCatalog) {
			destTableExplorer = new DatabaseExplorerItem();
		}

		destTableExplorer.setTableContainer(destTableDataContainer);
		// need to set treeBuilderAction
		destTableExplorer.setTreeBuilder(treeBuilder2);
		destTableExplorer.setTransferData(tableTransferData2);
		destTableExplorer.setCopyPasteAction(copyPasteAction2);
		destTableExplorer.setDeleteAction(deleteAction2);
		destTableExplorer.setRefreshAction(refreshAction2);
		destTableExplorer.setRenameAction(renameAction2);

		destTableExplorer.setApplicationItem();

		// The source explorer goes on the left and the destination on the right; the split pane
		// fills the centre of transfererPanel.
		splitPaneH = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPaneH.setLeftComponent(srcTableExplorer.getPanel());
		splitPaneH.setRightComponent(destTableExplorer.getPanel());

		transfererPanel = new JPanel(new BorderLayout());
		transfererPanel.add(splitPaneH, BorderLayout.CENTER);

		// A 2-pixel divider keeps the split thin, the same width the viewer panels use.
		splitPaneH.setDividerSize(2);
	}

	public JPanel getPanel() {
		return transfererPanel;
	}

	/**
	 * Package-private; both fields are assigned in setApplicationItem and are null before it runs.
	 */
	JPanel transfererPanel;
	JSplitPane splitPaneH;

}
