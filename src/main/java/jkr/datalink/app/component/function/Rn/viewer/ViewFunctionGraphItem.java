/*
 * Builds a panel for plotting a function dropped from another application item. It has a top row
 * of three disabled axis fields, a titled center panel, and a bottom bar holding the status and
 * parameter labels. setViewFunctionGraphAction must be called before setApplicationItem, which
 * hands viewPanel to the action as its canvas. A drop on the view or on any axis field reaches the
 * inner handler. The handler loads the sampling parameters from this item's attributes, clears the
 * action's function list, adds the first selected function under its name and runs the action.
 */
package jkr.datalink.app.component.function.Rn.viewer;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.TransferHandler;

import jkr.annotations.aspects.browse.FunctionContainer;
import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;
import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.ClipImage;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.datalink.iAction.component.function.Rn.explorer.IFunctionTransferData;
import jkr.datalink.iAction.component.function.Rn.viewer.IViewFunctionRnGraph;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionGraphItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.math.function.IFunctionX;

public class ViewFunctionGraphItem extends AbstractApplicationItem
	implements IViewFunctionGraphItem{
	
	/**
	 * Receives the canvas in setApplicationItem and the functions and parameters on each drop; it
	 * is used without a null check.
	 */
	private IViewFunctionRnGraph viewFunctionGraphAction;
	
	JPanel viewPanel;
	
	JPanel topPanel;
	JPanel centerPanel;
	JPanel bottomPanel;
	/**
	 * The annotation holds the parameter config path and the alignment and size values for this
	 * label; the label is created in setApplicationItem.
	 */
	@SuppressWarnings("serial")
	@ContextInputLabel(
			configPath="resources/jkr/datalink/app/component/function/Rn/viewer/params/funcgraph.xml",
			valign=-1, halign=0,
			width=350, height=350)
	JLabel lParams;
	JTextField xField;
	
	@Override
	public void setViewFunctionGraphAction(IViewFunctionRnGraph viewTableGraphAction) {
		this.viewFunctionGraphAction = viewTableGraphAction;
	}

	@Override
	public void setApplicationItem() {
		
		viewPanel = new JPanel(new GridBagLayout());
		// The panel-level handler accepts drops anywhere on the view, not only on the axis fields.
		viewPanel.setTransferHandler(new ViewTransferHandler());
		
		topPanel = new JPanel(new GridBagLayout());
		// Each call fills two grid columns, position and position + 1, so x uses columns 0–1, y
		// 2–3 and z 4–5.
		this.setAxisField("x", 0);
		this.setAxisField("y", 2);
		this.setAxisField("z", 4);
		
		// The anonymous subclass calls drawBackground after the default painting, so the
		// background drawing lands on top of what super paints.
		centerPanel = new JPanel(new GridBagLayout()){
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		// Being non-opaque, the center panel lets whatever is painted beneath it show through
		// around its contents.
		centerPanel.setOpaque(false);
		centerPanel.setBorder(BorderFactory.createTitledBorder("Function Graphs"));
		ClipImage.addClipAction(centerPanel);
		
		// The canvas given to the action is the whole viewPanel, not centerPanel, so the action's
		// drawing area includes the top and bottom bars.
		viewFunctionGraphAction.setCanvasPanel(viewPanel);
		
		lParams = new JLabel("Parameters");
		
		bottomPanel = new JPanel(new GridBagLayout());
		// The status label gets weightx 100 and fills horizontally, so it takes the spare width
		// and the parameter label keeps its preferred size at the right.
		bottomPanel.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 100, 0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 
				new Insets(0,5,0,0), 0, 0));
		bottomPanel.add(lParams, new GridBagConstraints(1, 0, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0,5,0,5), 0, 0));
		
		// Three rows: the top and bottom bars only stretch horizontally, while the center row has
		// weighty 100 and absorbs all extra height.
		viewPanel.add(topPanel, new GridBagConstraints(0, 0, 1, 1, 100, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		viewPanel.add(centerPanel, new GridBagConstraints(0, 1, 1, 1, 100, 100,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		viewPanel.add(bottomPanel, new GridBagConstraints(0, 2, 1, 1, 100, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		
	}

	@Override
	public JPanel getPanel() {
		return viewPanel;
	}
	
	/**
	 * Adds one axis entry: a label at column position and a field at position + 1. The field is
	 * disabled, so its text cannot be edited, and it gets its own handler instance that feeds the
	 * same action.
	 */
	private void setAxisField(String sAxis, int position){
		JTextField anchorField = 
			new JTextField(" Drag " + sAxis + " values ");
		anchorField.setEnabled(false);
		anchorField.setDropMode(DropMode.INSERT);
		anchorField.setTransferHandler(new ViewTransferHandler());
		
		JLabel lAxis = new JLabel(sAxis + ":");
		topPanel.add(lAxis, new GridBagConstraints(position, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 20, 0, 0), 0, 0));
		topPanel.add(anchorField, new GridBagConstraints(1+position, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
	}
	
	private class ViewTransferHandler extends TransferHandler{

		private static final long serialVersionUID = 1L;
		
		/**
		 * Returns true only when the source item has at least one FunctionContainer-annotated
		 * object that is an IFunctionRnContainer; any exception is printed and gives false.
		 */
		@Override
	    public boolean canImport(TransferSupport info) {
	       
			Transferable t = info.getTransferable();
			try {
				IFunctionTransferData data = (IFunctionTransferData) t.getTransferData(
						DataFlavor.stringFlavor
						);
				IAbstractApplicationItem srcApplicationItem = 
					ApplicationManager.getApplicationItem(
						data.getApplicationItemKey());
				
				List<Object> srcFunctionContainerList = 
					ObjectInspector.getAnnotaitedObjects(
						srcApplicationItem, 
						FunctionContainer.class);
				
				for(Object srcFunctionContainer: srcFunctionContainerList){
					if(srcFunctionContainer instanceof IFunctionRnContainer){
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}
		
		@Override
		public boolean importData(TransferSupport info){
			
			// Only actual drops are processed; a paste returns false before the data is read.
			if(!info.isDrop()){
				return false;
			}
			
			Transferable t = info.getTransferable();
			try {
				IFunctionTransferData data = (IFunctionTransferData) t.getTransferData(
						DataFlavor.stringFlavor
						);
				IAbstractApplicationItem srcApplicationItem = 
					ApplicationManager.getApplicationItem(
						data.getApplicationItemKey());
				
				List<Object> srcFunctionContainerList = 
					ObjectInspector.getAnnotaitedObjects(
						srcApplicationItem,
						FunctionContainer.class);
				
				//set the parameters
				this.setDataActionParams();
				
				// The parameters were loaded before this scan, so an unparseable attribute throws
				// into the catch and refuses the drop even if a container would match.
				for(Object srcFunctionContainer: srcFunctionContainerList){
					if(srcFunctionContainer instanceof IFunctionRnContainer){
						
						// Each drop replaces the plotted functions instead of adding to them.
						// Because the list is cleared before the selection is checked, a drop with
						// no selected names leaves the plot empty and still returns true.
						viewFunctionGraphAction.clearFunctionList();
						List<String> functionNameSelected = 
							data.getFunctionNames();
						if(functionNameSelected.size()>0){
							String functionName = 
								functionNameSelected.iterator().next().trim();
							
							IFunctionX<List<Double>, Double>
							function = ((IFunctionRnContainer)srcFunctionContainer).getFunction(
									functionName);
							
							// The function is registered under its trimmed name before the action
							// runs, so the run sees it.
							viewFunctionGraphAction.addFunction(functionName, function);
							viewFunctionGraphAction.actionPerformed(null);
							
							statusLabel.setText("function name: " + functionName);
							
							repaint();
						}
						
						// The scan stops at the first matching container; later ones are not used.
						return true;
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}
		
		/**
		 * Same parsing as for the data viewer, but without ndigits: "[0.5;1]" becomes "0.5;1" and
		 * then [0.5, 1.0]. A blank piece such as a trailing comma makes parseDouble throw.
		 */
		private void setDataActionParams(){
			
			String dim = ViewFunctionGraphItem.this.getAttribute("dim");
			
			String strX0 = ViewFunctionGraphItem.this.getAttribute("x0");
			strX0 = strX0.replaceAll("[\\[\\]]", "").trim();
			String[] arrX0 = strX0.split("[,;]");
			List<Double> x0 = new ArrayList<Double>();
			for(String xi: arrX0){
				x0.add(Double.parseDouble(xi.trim()));
			}
			
			// The check uses contains, and "1" is tested first, so a value holding both digits is
			// treated as one-dimensional. If neither digit is present, only x0 is parsed and
			// nothing is passed to the action.
			if(dim.contains("1")){
				double xmin = Double.parseDouble(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.xmin"));
				double xmax = Double.parseDouble(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.xmax"));
				int xdim = Integer.parseInt(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.xdim"));
				int nx = Integer.parseInt(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.nx"));
				
				viewFunctionGraphAction.setOneDim(true);
				viewFunctionGraphAction.setOneDimParams(x0, xdim, nx, xmin, xmax);
				
			}else if(dim.contains("2")){
				double xmin = Double.parseDouble(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.xmin"));
				double xmax = Double.parseDouble(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.xmax"));
				int xdim = Integer.parseInt(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.xdim"));
				int nx = Integer.parseInt(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.nx"));
				
				double ymin = Double.parseDouble(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.ymin"));
				double ymax = Double.parseDouble(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.ymax"));
				int ydim = Integer.parseInt(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.ydim"));
				int ny = Integer.parseInt(
						ViewFunctionGraphItem.this.getAttribute("dim.panel.ny"));
				
				// The flag goes to false before the two-dimensional parameters (x range and count,
				// then y range and count) are passed.
				viewFunctionGraphAction.setOneDim(false);
				viewFunctionGraphAction.setTwoDimParams(x0, xdim, nx, xmin, xmax,
						ydim, ny, ymin, ymax);
			}
		}
	}
}
