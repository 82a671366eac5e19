/*
 * Assembles a container item that holds three sub-items: a data view item, a graph view item with
 * 2-D and 3-D plot actions, and a VarExplorerItem with its tree builder and table actions. Each
 * sub-item is configured and gets setApplicationItem before it is handed to the container, and the
 * container's own setApplicationItem runs after them. Afterwards all four items are styled.
 * Component mapping is then applied to the data and graph items, and a graph manager aspect is
 * applied to the graph item. Every call builds fresh objects and overwrites the fields, which keep
 * only the latest call's objects.
 */
package jkr.datalink.app.factory.table;

import jkr.aspects.complinker.ContextComponentAspect;
import jkr.aspects.manager.GraphManagerAspect;
import jkr.aspects.style.StyleAspect;
import jkr.aspects.style.StyleBasicAspect;
import jkr.datalink.action.component.table.explorer.CopyPasteTable;
import jkr.datalink.action.component.table.explorer.DeleteTable;
import jkr.datalink.action.component.table.explorer.RefreshTable;
import jkr.datalink.action.component.table.explorer.RenameTable;
import jkr.datalink.action.component.table.explorer.TransferTableData;
import jkr.datalink.action.component.table.viewer.ViewTableData;
import jkr.datalink.action.component.table.viewer.ViewTableGraph2d;
import jkr.datalink.action.component.table.viewer.ViewTableGraph3d;
import jkr.datalink.app.component.table.explorer.appvars.VarExplorerItem;
import jkr.datalink.app.component.table.viewer.ViewTableContainerItem;
import jkr.datalink.app.component.table.viewer.ViewTableDataItem;
import jkr.datalink.app.component.table.viewer.ViewTableGraphItem;
import jkr.datalink.iAction.component.table.explorer.ICopyPasteTable;
import jkr.datalink.iAction.component.table.explorer.IDeleteTable;
import jkr.datalink.iAction.component.table.explorer.IRefreshTable;
import jkr.datalink.iAction.component.table.explorer.IRenameTable;
import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iAction.component.table.viewer.IViewTableData;
import jkr.datalink.iAction.component.table.viewer.IViewTableGraph2d;
import jkr.datalink.iAction.component.table.viewer.IViewTableGraph3d;
import jkr.datalink.iApp.component.table.explorer.appvars.IVarExplorerItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableDataItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableGraphItem;
import jkr.datalink.iApp.factory.table.IViewTableContainerItemFactory;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.lib.draw2d.OOGraphix;
import jkr.graphics.lib.draw3d.PlotIt3D;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;
import jkr.guibuilder.lib.tree.builder.TreeBuilderKR08_A;

public class ViewTableContainerItemFactory implements IViewTableContainerItemFactory{

	//--------------------------------------------------------------------
	// Component APIs 
	//--------------------------------------------------------------------	
	private ITreeBuilderKR08 treeBuilder;
	private ITransferTableData tableTransferData;
	private ICopyPasteTable copyPasteAction;
	private IDeleteTable deleteAction;
	private IRefreshTable refreshAction;
	private IRenameTable renameAction;
	private IViewTableData viewTableDataAction;
	private IViewTableGraph2d viewTableGraph2dAction;
	/**
	 * Each graph action is paired with its own drawing back end in createViewTableContainerItem.
	 */
	private IViewTableGraph3d viewTableGraph3dAction;

	
	//--------------------------------------------------------------------
	// Components  
	//--------------------------------------------------------------------	
	private IViewTableDataItem  viewTableDataItem;
	private IViewTableGraphItem viewTableGraphItem;
	private IVarExplorerItem    varExplorerItem;
	private IViewTableContainerItem viewTableContainerItem;
	private StyleAspect styleAspect;
	private ContextComponentAspect contextInputAspect;
	/**
	 * Applied only to the graph item, after that item's component mapping.
	 */
	private GraphManagerAspect graphManagmentAspect;
	
	//--------------------------------------------------------------------
	// Methods
	//--------------------------------------------------------------------	
	@Override	
	public IViewTableContainerItem createViewTableContainerItem(String title){
		
		//Create the component APIs
		treeBuilder        = new TreeBuilderKR08_A();
		tableTransferData  = new TransferTableData();
		copyPasteAction    = new CopyPasteTable();
		deleteAction       = new DeleteTable();
		refreshAction      = new RefreshTable();
		renameAction       = new RenameTable();
		// Only the data view action is created in this block. The 2-D and 3-D graph actions are
		// created further down, next to the drawing objects they need.
		viewTableDataAction = new ViewTableData();	
	
		//Create the ViewTableDataItem
		viewTableDataItem = new ViewTableDataItem();
		viewTableDataItem.setTitle("View Data");
		viewTableDataItem.setTooltip("view the table data");
		viewTableDataItem.setViewTableDataAction(viewTableDataAction);
		viewTableDataItem.setApplicationItem();
		
	
		//Create the ViewTableGraphItem
		viewTableGraph2dAction = new ViewTableGraph2d();
		MyDrawable2D myDrawable2D = new OOGraphix();
		// The 2-D action draws through an OOGraphix instance injected as its MyDrawable2D.
		viewTableGraph2dAction.setMyDrawable2D(myDrawable2D);
		
		viewTableGraph3dAction = new ViewTableGraph3d();
		MyDrawable3D myDrawable3D = new PlotIt3D();
		// The 3-D action draws through a PlotIt3D instance injected as its MyDrawable3D.
		viewTableGraph3dAction.setMyDrawable3D(myDrawable3D);
		
		viewTableGraphItem = new ViewTableGraphItem();
		viewTableGraphItem.setTitle("View Graph");
		viewTableGraphItem.setTooltip("view the table as 2-D or 3-D graph");
		viewTableGraphItem.setViewTableGraph2dAction(viewTableGraph2dAction);
		viewTableGraphItem.setViewTableGraph3dAction(viewTableGraph3dAction);
		viewTableGraphItem.setImgBackground("resources/dalnero/icons/math4.jpg");
		viewTableGraphItem.setApplicationItem();	
		
		//Create the VarExplorerItem
		varExplorerItem = new VarExplorerItem();
		// The explorer gets the same set of collaborators that TableExplorerItemFactory gives its
		// items, but no table container is set on it here.
		varExplorerItem.setTreeBuilder(treeBuilder);
		varExplorerItem.setTransferData(tableTransferData);
		varExplorerItem.setCopyPasteAction(copyPasteAction);
		varExplorerItem.setDeleteAction(deleteAction);
		varExplorerItem.setRefreshAction(refreshAction);
		varExplorerItem.setRenameAction(renameAction);
		varExplorerItem.setApplicationItem();

		//Create the ViewTableContainerItem
		viewTableContainerItem = new ViewTableContainerItem();
		// The title argument reaches only the container item; the sub-items keep their fixed
		// titles "View Data" and "View Graph".
		viewTableContainerItem.setTitle(title);
		viewTableContainerItem.setViewTableDataItem(viewTableDataItem);
		viewTableContainerItem.setViewTableGraphItem(viewTableGraphItem);
		viewTableContainerItem.setTableExplorerItem(varExplorerItem);
		// Runs only after all three sub-items have been built and attached, so they are complete
		// when the container builds itself.
		viewTableContainerItem.setApplicationItem();
		
		//Set the style to the components
		styleAspect = new StyleBasicAspect();
		// All four items are styled after every setApplicationItem call has run.
		styleAspect.setStyle(viewTableDataItem);
		styleAspect.setStyle(viewTableGraphItem);
		styleAspect.setStyle(varExplorerItem);
		styleAspect.setStyle(viewTableContainerItem);
		
		//Apply the ContextComponentAspect to map the components then triker map the actions
		contextInputAspect = new ContextComponentAspect();
		// A new aspect is created for each mapped item. Only the data and graph items are mapped
		// here; the explorer and container items are not passed to any aspect.
		contextInputAspect.instantiateComponentMapping(viewTableDataItem);

		contextInputAspect = new ContextComponentAspect();
		contextInputAspect.instantiateComponentMapping(viewTableGraphItem);
	
		//Apply the graph manager, then trickle to map the compontents of the graph plot
		//dialog
		graphManagmentAspect = new GraphManagerAspect(); 
		// Runs after the graph item's component mapping, and only on the graph item.
		graphManagmentAspect.setGraphManagerAspects(viewTableGraphItem);
		
		return viewTableContainerItem;
	}
	
}
