/*
 * Builds and wires a complete function-viewing component on each call: a function explorer over a
 * new function container, a graph item backed by 2-D and 3-D drawing objects, a data item, and a
 * container item that holds all three. Each item gets its collaborators before its
 * setApplicationItem, and the container item is set up only after its three parts. Style,
 * input-dialog context and graph manager aspects are then attached, and the container item is
 * returned. The fields are overwritten on each call and hold only the latest call's objects.
 */
package jkr.datalink.app.factory.function;

import jkr.aspects.complinker.ContextComponentAspect;
import jkr.aspects.manager.GraphManagerAspect;
import jkr.aspects.style.StyleAspect;
import jkr.aspects.style.StyleBasicAspect;
import jkr.datalink.action.component.function.Rn.explorer.FunctionTransferData;
import jkr.datalink.action.component.function.Rn.viewer.ViewFunctionData;
import jkr.datalink.action.component.function.Rn.viewer.ViewFunctionRnGraph;
import jkr.datalink.app.component.function.Rn.explorer.FunctionRnExplorerItem;
import jkr.datalink.app.component.function.Rn.viewer.ViewFunctionContainerItem;
import jkr.datalink.app.component.function.Rn.viewer.ViewFunctionDataItem;
import jkr.datalink.app.component.function.Rn.viewer.ViewFunctionGraphItem;
import jkr.datalink.iAction.component.function.Rn.explorer.IFunctionTransferData;
import jkr.datalink.iAction.component.function.Rn.viewer.IViewFunctionData;
import jkr.datalink.iAction.component.function.Rn.viewer.IViewFunctionRnGraph;
import jkr.datalink.iApp.component.function.Rn.explorer.IFunctionRnExplorerItem;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionContainerItem;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionDataItem;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionGraphItem;
import jkr.datalink.iApp.factory.function.IViewFunctionContainerItemFactory;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.lib.data.component.function.Rn.FunctionRnContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.lib.draw2d.OOGraphix;
import jkr.graphics.lib.draw3d.PlotIt3D;
import jkr.guibuilder.iLib.dialog.IDialogInputPanelKR10;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;
import jkr.guibuilder.lib.dialog.DialogInputPanelKR10;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;
import jkr.guibuilder.lib.tree.builder.TreeBuilderKR08_A;

public class ViewFunctionContainerItemFactory implements 
														 IViewFunctionContainerItemFactory
{
	
	/** builders */
	private ITreeBuilderKR08 treeBuilder;
	
	/**
	 * Transfer data and the function container are created on each call and handed only to the
	 * explorer item.
	 */
	private IFunctionTransferData functionTransferData;
	private IFunctionRnContainer functionRnContainer;
		
	/** graphic user interface items */	
	private IViewFunctionContainerItem viewFunctionContainerItem;
	
	private IViewFunctionGraphItem viewFunctionGraphItem;
	private IViewFunctionDataItem viewFunctionDataItem;
	
	private IFunctionRnExplorerItem functionRnExplorerItem;
	
	/** actions */
	private IViewFunctionRnGraph viewFunctionGraphAction;	
	private IViewFunctionData viewFunctionDataAction;
		
	/** style aspects */
	private StyleAspect styleAspect;
	
	/** gui builder */
	private IPanelBuilderKR09 panelBuilderKR09;
	private IDialogInputPanelKR10 dialogInputPanelKR10;	
	
	/** aspects */
	private ContextComponentAspect contextInputAspect;
	private GraphManagerAspect graphManagmentAspect;
	
	/**
	 * Calling this twice builds two independent component sets, with no objects reused between
	 * calls.
	 */
	@Override	
	/** {@inheritDoc} */
	public IViewFunctionContainerItem createViewFunctionContainerItem() 
	{
		
		// INSTANTIATE TREE BUILDER AND TRANSFER DATA
		this.treeBuilder = new TreeBuilderKR08_A();	
		this.functionTransferData = new FunctionTransferData();
		this.functionRnContainer = new FunctionRnContainer();
		
		// INSTANTIATE FUNCTION RN EXPLORER
		this.functionRnExplorerItem = new FunctionRnExplorerItem();
		// All three collaborators must be set before the explorer's setApplicationItem below.
		this.functionRnExplorerItem.setFunctionRnContainer(this.functionRnContainer);
		this.functionRnExplorerItem.setTreeBuilder(this.treeBuilder);
		this.functionRnExplorerItem.setTransferData(this.functionTransferData);
		this.functionRnExplorerItem.setApplicationItem();
		
		// INSTANTIATE VIEW FUNCTION GRAPH ACTION
		this.viewFunctionGraphAction = new ViewFunctionRnGraph();
		// The 2-D canvas is 250 by 180 and the 3-D canvas 300 by 250. Both drawing objects are
		// given to the graph action, not to the graph item.
		MyDrawable2D myDrawable2D = new OOGraphix();
		myDrawable2D.setCanvasSize(250, 180);
		this.viewFunctionGraphAction.setMyDrawable2D(myDrawable2D);
		MyDrawable3D myDrawable3D = new PlotIt3D();
		myDrawable3D.setCanvasSize(300, 250);
		this.viewFunctionGraphAction.setMyDrawable3D(myDrawable3D);
		
		// INSTANTIATE VIEW FUNCTION GRAPH ITEM
		this.viewFunctionGraphItem = new ViewFunctionGraphItem();
		this.viewFunctionGraphItem.setTitle("View Graph");
		this.viewFunctionGraphItem.setTooltip("view the function as 2-D or 3-D graph");
		this.viewFunctionGraphItem.setImgBackground("resources/dalnero/icons/math4.jpg");
		// As with the explorer, the action is set before setApplicationItem.
		this.viewFunctionGraphItem.setViewFunctionGraphAction(this.viewFunctionGraphAction);		
		this.viewFunctionGraphItem.setApplicationItem();
		
		// INSTANTIATE VIEW FUNCTION DATA ACTION
		this.viewFunctionDataAction = new ViewFunctionData();
		
		// INSTANTIATE VIEW FUNCTION DATA
		this.viewFunctionDataItem = new ViewFunctionDataItem();
		this.viewFunctionDataItem.setTitle("View Data");
		this.viewFunctionDataItem.setTooltip("view the function values as a table");
		this.viewFunctionDataItem.setViewFunctionDataAction(this.viewFunctionDataAction);
		this.viewFunctionDataItem.setApplicationItem();
		
		// INSTANTIATE VIEW FUNCTION CONTAINER ITEM		
		this.viewFunctionContainerItem = new ViewFunctionContainerItem();
		// The container item receives the three items after each has run its own
		// setApplicationItem, and only then builds itself.
		this.viewFunctionContainerItem.setFunctionRnExplorerItem(
				this.functionRnExplorerItem);
		this.viewFunctionContainerItem.setViewFunctionGraphItem(
				this.viewFunctionGraphItem);
		this.viewFunctionContainerItem.setViewFunctionDataItem(
				this.viewFunctionDataItem);
		this.viewFunctionContainerItem.setApplicationItem();
		
		// INSTANTIATE AND ADD STYLE ASPECT
			
		this.styleAspect = new StyleBasicAspect();
		
		// SET STYLE ASPECTS
		this.styleAspect.setStyle(this.functionRnExplorerItem);
		// Style is set on all four items only after each has been built by setApplicationItem.
		this.styleAspect.setStyle(this.viewFunctionGraphItem);
		this.styleAspect.setStyle(this.viewFunctionDataItem);		
		this.styleAspect.setStyle(this.viewFunctionContainerItem);
		
		// INSTANTIATE PLOT GRAPH INPUT PANEL BUILDER
		this.panelBuilderKR09 = new PanelBuilderKR09_A();

		// INSTANTIATE PLOT GRAPH INPUT DIALOG
		this.dialogInputPanelKR10 = new DialogInputPanelKR10();
		// The graph item gets its own panel builder, input dialog and context aspect. The same
		// fields are then reassigned to new instances for the data item, so afterwards they refer
		// to the data item's objects.
		this.dialogInputPanelKR10.setPanelBuilderKR09(this.panelBuilderKR09);
		// INSTANTIATE CONTEXT INPUT ASPECTS				
		this.contextInputAspect = new ContextComponentAspect();
		this.contextInputAspect.setDialogInputPanelKR10(
				this.dialogInputPanelKR10);
		// INITIALIZE INPUT CONTEXT		
		this.contextInputAspect.instantiateComponentMapping(this.viewFunctionGraphItem);
		
		
		// INSTANTIATE PLOT DATA INPUT PANEL BUILDER
		this.panelBuilderKR09 = new PanelBuilderKR09_A();
		// INSTANTIATE PLOT DATA INPUT DIALOG
		this.dialogInputPanelKR10 = new DialogInputPanelKR10();
		// This is a second, separate builder and dialog, so the data item's input dialog shares no
		// instance with the graph item's.
		this.dialogInputPanelKR10.setPanelBuilderKR09(this.panelBuilderKR09);
		// INSTANTIATE CONTEXT INPUT ASPECTS				
		this.contextInputAspect = new ContextComponentAspect();
		this.contextInputAspect.setDialogInputPanelKR10(
				this.dialogInputPanelKR10);
		// INITIALIZE INPUT CONTEXT				
		this.contextInputAspect.instantiateComponentMapping(this.viewFunctionDataItem);
		
		// ASSIGN GRAPH MANAGMENT ASPECTS
		// INSTANTIATE PLOT GRAPH MANAGER ASPECT
		this.graphManagmentAspect = new GraphManagerAspect();			
		// ADD GRAPH MANAGER TO GRAPH ITEMS		
		this.graphManagmentAspect.setGraphManagerAspects(this.viewFunctionGraphItem);
		
		// Only the container item is returned. The other objects stay in this factory's fields
		// until the next call replaces them.
		return this.viewFunctionContainerItem;
	}

}
