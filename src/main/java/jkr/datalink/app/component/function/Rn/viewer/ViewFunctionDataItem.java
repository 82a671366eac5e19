/*
 * Shows sampled values of a function from a list of doubles to a double in a table, and takes a
 * function dropped from another application item. setApplicationItem must run first, because it
 * creates viewPanel, centerPanel and the top and bottom bars. runApplicationItem then rebuilds the
 * table from the action's getFunctionValues and getColumnNames. On a drop, the inner handler finds
 * the source item by its key and collects that item's FunctionContainer-annotated objects. It
 * copies this item's attributes into the action, passes the first selected function to the action,
 * runs the action and rebuilds the table. The action is shared by this item and the handler, so it
 * must be set before any run or drop.
 */
package jkr.datalink.app.component.function.Rn.viewer;

import java.awt.BorderLayout;
import java.awt.Font;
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import jkr.annotations.aspects.browse.FunctionContainer;
import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;
import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.ExcelAdapter;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.datalink.iAction.component.function.Rn.explorer.IFunctionTransferData;
import jkr.datalink.iAction.component.function.Rn.viewer.IViewFunctionData;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionDataItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.math.function.IFunctionX;

public class ViewFunctionDataItem extends AbstractApplicationItem
	implements IViewFunctionDataItem{
	
	/**
	 * Supplies the table contents and receives the function and sampling parameters; it is
	 * dereferenced without a null check in runApplicationItem and importData.
	 */
	private IViewFunctionData viewFunctionDataAction;
	
	JPanel viewPanel;
	JPanel centerPanel;
	JPanel topPanel;
	JPanel bottomPanel;
	
	JScrollPane dataScrollPane;
	
	JTable dataTable;
	/**
	 * The annotation carries the parameter config path and the layout values for this label; the
	 * label itself is created in setApplicationItem.
	 */
	@SuppressWarnings("serial")
	@ContextInputLabel(
			configPath =
				"resources/jkr/datalink/app/component/function/Rn/viewer/params/funcdata.xml",
			valign = 1, width = 400, height = 350
			)
	JLabel lParams;
	
	@Override
	public void setViewFunctionDataAction(
			IViewFunctionData viewFunctionDataAction){
		
		this.viewFunctionDataAction = viewFunctionDataAction;
	}
	
	@Override
	public void setApplicationItem() {
		
		viewPanel = new JPanel(new BorderLayout());
		// Registering the handler on the whole view lets drops be accepted before any table
		// exists, since dataTable is only created in runApplicationItem.
		viewPanel.setTransferHandler(new ViewTransferHandler());
		centerPanel = new JPanel(new BorderLayout());
		centerPanel.setBorder(BorderFactory.createTitledBorder("Function Data"));
		viewPanel.add(centerPanel, BorderLayout.CENTER);
		
		//parameter field
		topPanel = new JPanel(new GridBagLayout());
		lParams = new JLabel("Parameters");
		topPanel.add(lParams, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		viewPanel.add(topPanel, BorderLayout.NORTH);
		
		//bottom panel
		bottomPanel = new JPanel(new GridBagLayout());
		// statusLabel comes from the base class; importData writes the dropped function's name
		// into it.
		bottomPanel.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		
		viewPanel.add(bottomPanel, BorderLayout.SOUTH);
	}

	@Override
	public void runApplicationItem() {
		
		// On a rerun after a drop, the previous scroll pane is removed first, so centerPanel never
		// keeps a stale table next to the new one.
		if(dataScrollPane != null){
			centerPanel.remove(dataScrollPane);
		}
		
		dataTable = new JTable(
				viewFunctionDataAction.getFunctionValues(),
				viewFunctionDataAction.getColumnNames());
		dataTable.setCellSelectionEnabled(true);
		// With auto-resize off, columns keep their widths and a wide result scrolls horizontally
		// inside dataScrollPane instead of being squeezed.
		dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		dataScrollPane = new JScrollPane(dataTable);
		// The table gets its own handler too, so a drop that lands over the table cells still
		// reaches importData.
		dataTable.setDropMode(DropMode.INSERT);
		dataTable.setTransferHandler(new ViewTransferHandler());
		dataTable.setFont(tableFont);
		// The adapter is constructed only for its effect on dataTable; no reference to it is kept.
		new ExcelAdapter(dataTable);
		centerPanel.add(dataScrollPane, BorderLayout.CENTER);
	
	}

	@Override
	public JPanel getPanel() {
		return viewPanel;
	}
	
	/**
	 * canImport and importData repeat the same lookup: string-flavor data cast to
	 * IFunctionTransferData, source item found by key, annotated objects scanned for an
	 * IFunctionRnContainer.
	 */
	private class ViewTransferHandler extends TransferHandler{

		private static final long serialVersionUID = 1L;
		
		@Override
	    public boolean canImport(TransferSupport info) {
	       
			Transferable t = info.getTransferable();
			// Any failure in the cast, the lookup or the scan is printed and ends in false, so a
			// drag of unrelated data is simply refused.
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
			
			// Only real drops are handled; a clipboard paste returns false without reading the
			// data.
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
				
				// setDataActionParams has already run at this point, so a bad attribute (for
				// example a non-numeric x0) throws into the catch and rejects the drop even when a
				// container is present.
				for(Object srcFunctionContainer: srcFunctionContainerList){
					if(srcFunctionContainer instanceof IFunctionRnContainer){
						
						List<String> functionNameSelected = 
							data.getFunctionNames();
						// Only the first selected name is used; with an empty selection nothing is
						// computed, yet the drop still returns true below.
						if(functionNameSelected.size()>0){
							String functionName = 
								functionNameSelected.iterator().next().trim();
							
							IFunctionX<List<Double>, Double>
							function = ((IFunctionRnContainer)srcFunctionContainer).getFunction(
									functionName);
							viewFunctionDataAction.setFunction(function);

							// The action is run with the new function before the table is rebuilt,
							// so runApplicationItem reads values belonging to this function.
							viewFunctionDataAction.actionPerformed(null);
							ViewFunctionDataItem.this.runApplicationItem();
							
							statusLabel.setText("function name: " + functionName);
							repaint();
						}
						
						// The first matching container ends the scan; later containers in the list
						// are ignored.
						return true;
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}
		
		/**
		 * Parses x0 by stripping brackets and splitting on commas or semicolons: "[1, 2; 3]"
		 * becomes "1, 2; 3" and then [1.0, 2.0, 3.0]. An empty x0 leaves one empty piece, and
		 * parseDouble throws on it.
		 */
		private void setDataActionParams(){
			
			String dim = ViewFunctionDataItem.this.getAttribute("dim");
			
			String strX0 = ViewFunctionDataItem.this.getAttribute("x0");
			strX0 = strX0.replaceAll("[\\[\\]]", "").trim();
			String[] arrX0 = strX0.split("[,;]");
			List<Double> x0 = new ArrayList<Double>();
			for(String xi: arrX0){
				x0.add(Double.parseDouble(xi.trim()));
			}
			viewFunctionDataAction.setNumDigits(
					Integer.parseInt(
							ViewFunctionDataItem.this.getAttribute(
									"ndigits")));
			
			// The check is contains, and "1" is tested first, so a dim value holding both digits
			// takes the one-dimensional branch. If dim holds neither digit, only x0 and ndigits
			// reach the action and setOneDim is not called.
			if(dim.contains("1")){
				double xmin = Double.parseDouble(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.xmin"));
				double xmax = Double.parseDouble(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.xmax"));
				int xdim = Integer.parseInt(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.xdim"));
				int nx = Integer.parseInt(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.nx"));
				
				viewFunctionDataAction.setOneDim(true);
				viewFunctionDataAction.setOneDimParams(x0, xdim, nx, xmin, xmax);
				
			}else if(dim.contains("2")){
				double xmin = Double.parseDouble(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.xmin"));
				double xmax = Double.parseDouble(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.xmax"));
				int xdim = Integer.parseInt(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.xdim"));
				int nx = Integer.parseInt(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.nx"));
				
				double ymin = Double.parseDouble(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.ymin"));
				double ymax = Double.parseDouble(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.ymax"));
				int ydim = Integer.parseInt(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.ydim"));
				int ny = Integer.parseInt(
						ViewFunctionDataItem.this.getAttribute(
								"dim.panel.ny"));
				
				// The flag is set to false before the two-dimensional parameters are passed, the
				// reverse of the branch above.
				viewFunctionDataAction.setOneDim(false);
				viewFunctionDataAction.setTwoDimParams(x0, xdim, nx, xmin, xmax,
						ydim, ny, ymin, ymax);
			}
		}
	}
	
	/**
	 * This instance initializer runs at construction, so tableFont is ready before any
	 * runApplicationItem call, even though it is declared last.
	 */
	Font tableFont = new Font("Verdana", Font.PLAIN, 10);

}
