/*
 * Builds a table explorer item whose concrete class depends on the runtime type of the container
 * set beforehand. It then gives the item a new tree builder and new table actions, styles it, and
 * maps its components through a context aspect. setTableDataContainer has to run before
 * createTableExplorerItem, because the container is read only at creation time. Each call creates
 * new collaborators and overwrites the fields, so the fields hold only the objects from the latest
 * call.
 */
package jkr.datalink.app.factory.table;

import jkr.aspects.complinker.ContextComponentAspect;
import jkr.aspects.style.StyleAspect;
import jkr.aspects.style.StyleBasicAspect;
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
import jkr.datalink.iApp.factory.table.ITableExplorerItemFactory;
import jkr.datalink.iLib.data.component.table.ICsvFolder;
import jkr.datalink.iLib.data.component.table.IDbCatalog;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.guibuilder.iLib.dialog.IDialogInputPanelKR10;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;
import jkr.guibuilder.lib.dialog.DialogInputPanelKR10;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;
import jkr.guibuilder.lib.tree.builder.TreeBuilderKR08_A;

public class TableExplorerItemFactory implements ITableExplorerItemFactory {

	// --------------------------------------------------------------------
	// Component APIs
	// --------------------------------------------------------------------
	private ITreeBuilderKR08 treeBuilder;
	/**
	 * The transfer and edit actions are set on the explorer item. They are replaced with new
	 * instances on every createTableExplorerItem call.
	 */
	private ITransferTableData tableTransferData;
	private ICopyPasteTable copyPasteAction;
	private IDeleteTable deleteAction;
	private IRefreshTable refreshAction;
	private IRenameTable renameAction;
	
	private IPanelBuilderKR09    panelBuilderKR09;
	/**
	 * The dialog input panel is handed to the context aspect so that the aspect can map the item's
	 * components.
	 */
	private IDialogInputPanelKR10 dialogInputPanelKR10;
	

	// --------------------------------------------------------------------
	// Components
	// --------------------------------------------------------------------
	private StyleAspect styleAspect;
	private ContextComponentAspect contextInputAspect;
	
	

	// --------------------------------------------------------------------
	// Objects
	// --------------------------------------------------------------------
	private ITableContainer  tableDataContainer;
	/**
	 * Holds the item built by the most recent createTableExplorerItem call; the next call replaces
	 * it.
	 */
	private ITableExplorerItem tableExplorerItem;

	@Override
	public void setTableDataContainer(ITableContainer tableDataContainer) {
		// Stored without checks. Only createTableExplorerItem reads it, choosing the item class
		// from this value's runtime type.
		this.tableDataContainer = tableDataContainer;
	}

	@Override
	public ITableExplorerItem createTableExplorerItem(String title) {
		// Create the component APIs
		treeBuilder       = new TreeBuilderKR08_A();
		// Every call gets its own action instances, so items built by separate calls share no
		// action objects.
		tableTransferData = new TransferTableData();
		copyPasteAction   = new CopyPasteTable();
		deleteAction      = new DeleteTable();
		refreshAction     = new RefreshTable();
		renameAction      = new RenameTable();
		

		// Create the explorer item matching the type of the table container
		if (tableDataContainer instanceof ICsvFolder)
			tableExplorerItem = new FolderExplorerItem();
		else if (tableDataContainer instanceof IDbCatalog)
			tableExplorerItem = new DatabaseExplorerItem();
		else
			tableExplorerItem = new VarExplorerItem();

		// The container tested above is also injected here. A CSV folder gets a FolderExplorerItem
		// and a DB catalog gets a DatabaseExplorerItem. Anything else, null included, gets a
		// VarExplorerItem. A container implementing both interfaces is treated as a folder,
		// because that test comes first.
		tableExplorerItem.setTableContainer(tableDataContainer);
		tableExplorerItem.setTreeBuilder(treeBuilder);
		tableExplorerItem.setTransferData(tableTransferData);
		tableExplorerItem.setCopyPasteAction(copyPasteAction);
		tableExplorerItem.setDeleteAction(deleteAction);
		tableExplorerItem.setRefreshAction(refreshAction);	
		tableExplorerItem.setRenameAction(renameAction);	
		// Every collaborator is injected before setApplicationItem is called; keep new setters
		// above this line.
		tableExplorerItem.setApplicationItem();

		// Set the style to the components
		styleAspect = new StyleBasicAspect();
		// Styling runs on the finished item, after setApplicationItem.
		styleAspect.setStyle(tableExplorerItem);

		// Apply the ContextInputAspect to map the components then tricker map
		// the actions
		// Create the input dialog builder to map the components
		panelBuilderKR09 = new PanelBuilderKR09_A();
		dialogInputPanelKR10 = new DialogInputPanelKR10();
		// The dialog needs its panel builder before the aspect receives it.
		dialogInputPanelKR10.setPanelBuilderKR09(panelBuilderKR09);
		
		contextInputAspect = new ContextComponentAspect();
		contextInputAspect.setDialogInputPanelKR10(dialogInputPanelKR10);
		// Mapping is the last step and runs on the fully configured and styled item.
		contextInputAspect.instantiateComponentMapping(tableExplorerItem);
		
		return tableExplorerItem;
	}

}
