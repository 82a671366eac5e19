/*
 * Builds a Swing panel that plots table data, with drop fields for the x, y and z axes, a central
 * drawing canvas and buttons that page through rows and shift the column window. Data arrives
 * either as a drop on an axis field, handled by the inner transfer handler, or through
 * setAttribute with a table element value. Both paths read the graph parameters, hand the table to
 * the 2d or 3d action chosen by the 3D flag on the 3d action, and refresh the axis field text. The
 * injected actions are linked back to this item by their setters, and the 2d action must be set
 * before setApplicationItem, which calls it directly. Row and column navigation reads the current
 * bounds from the active action, computes new ones, writes them back and redraws.
 */
package jkr.datalink.app.component.table.viewer;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.TransferHandler;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;
import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.ClipImage;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iAction.component.table.viewer.IViewGraph;
import jkr.datalink.iAction.component.table.viewer.IViewTableGraph2d;
import jkr.datalink.iAction.component.table.viewer.IViewTableGraph3d;
import jkr.datalink.iApp.component.table.viewer.IViewTableGraphItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

/**
 * Create a matlab like table graph plots with analayais tools.
 */
public class ViewTableGraphItem extends AbstractApplicationItem implements IViewTableGraphItem {
	/**
	 * Prefix joined with an icon file name and looked up on the system class path by getImageIcon.
	 */
	private final String iconFolderPath = "resources/jkr/icons/";  // icons directory
	private IViewTableGraph2d viewTableGraph2dAction;
	private IViewTableGraph3d viewTableGraph3dAction;
	
	/**
	 * Canvas size in pixels; setSize gives the 2d action 50 pixels less in each direction than the
	 * 3d action.
	 */
	private int width = 600;
	private int height = 500;
	/**
	 * Row paging commands passed to resetRowRange; as final ints with constant values they can
	 * serve as switch case labels there.
	 */
	private final int FIRST_RANGE = -2;
	private final int PREV_RANGE = -1;
	private final int NEXT_RANGE = 1;
	private final int LAST_RANGE = 2;
	/**
	 * Column shift directions for resetColRange, whose switch matches the same literal values 1, 0
	 * and -1.
	 */
	private final int UP_DIR = 1;
	private final int ZERO_DIR = 0;
	private final int DOWN_DIR = -1;
	
	/**
	 * Mirrors the check box; when set, the up and down buttons widen the column window instead of
	 * sliding it.
	 */
	private boolean showAllCols = false;
	/**
	 * When false, imported tables are still added to the graph action but are not drawn and the
	 * axis field text is left unchanged.
	 */
	private boolean displayImportData = true;
	/**
	 * Page counter for the row window, shown in igrField; set back to zero by the first-range
	 * button and by clearGraph.
	 */
	private int index;
	
	JPanel viewPanel, topPanel, centerPanel, bottomPanel, leftPanel;
	/**
	 * The annotation ties this label to a parameter configuration path together with a 500 by 500
	 * size and alignment values.
	 */
	@ContextInputLabel(configPath = "resources/jkr/datalink/app/component/table/viewer/params/tblgraph.xml",
			width = 500, height = 500, valign = 1, halign = -1)
	JLabel lParams;
	JLabel lVariable;
	JTextField xField, yField, zField, igrField;
	JComboBox<String> bVariable;
	JSlider slVariable;
	JButton startButton, prevButton, nextButton, endButton, upButton, downButton, clearButton;
	JCheckBox allColsBox;
	
	/**
	 * Stores the 2d action and registers this item with it, so the action can reach back to the
	 * panel.
	 */
	@Override
	public void setViewTableGraph2dAction(IViewTableGraph2d viewTableGraph2dAction) {
		this.viewTableGraph2dAction = viewTableGraph2dAction;
		this.viewTableGraph2dAction.setViewTableGraphItem(this);
	}
	
	@Override
	public void setViewTableGraph3dAction(IViewTableGraph3d viewTableGraph3dAction) {
		this.viewTableGraph3dAction = viewTableGraph3dAction;
		this.viewTableGraph3dAction.setViewTableGraphItem(this);
	}
	
	@Override
	public void setDisplayImportData(boolean displayImportData) {
		this.displayImportData = displayImportData;
	}
	
	/**
	 * Records the size and passes the canvas panel to whichever actions are set; before
	 * setApplicationItem has run, centerPanel is still null, so the real panel reaches the actions
	 * only through the call made inside setApplicationItem.
	 */
	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		if (viewTableGraph2dAction != null)
			viewTableGraph2dAction.setCanvasPanel(centerPanel, width - 50, height - 50);
		if (viewTableGraph3dAction != null)
			viewTableGraph3dAction.setCanvasPanel(centerPanel, width, height);
	}
	
	/**
	 * Rebuilds the variable combo box, slider and label and adds them to leftPanel and topPanel,
	 * which therefore must already exist.
	 */
	@Override
	public void setVariableControl(boolean addVariableControl) {
		setVariableControl();		
	}
	
	/**
	 * Builds the regions in order: variable controls and axis fields in the top and left panels,
	 * then the canvas, then the bottom navigation bar. setSize is called only after centerPanel
	 * exists so the actions receive a real panel.
	 */
	@Override
	public void setApplicationItem() {
		
		viewPanel = new JPanel(new GridBagLayout());
		topPanel = new JPanel(new GridBagLayout());
		leftPanel = new JPanel(new GridBagLayout());
		
		setVariableControl();		
		// Axis labels and fields occupy grid columns 4 to 9 of topPanel, after the slider in
		// column 1, its label in 2 and a stretching filler in 3.
		setAxisField("x",4);
		setAxisField("y",6);
		setAxisField("z",8);
		
		// add clear button for clearing graph window
		clearButton = new JButton(clearIcon);
		leftPanel.add(clearButton, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(15, 5, 0, 5), 0, 0));
		// The empty label at row 5 takes all leftover height through its vertical weight, keeping
		// the combo box and clear button at the top of leftPanel.
		leftPanel.add(new JLabel(""), new GridBagConstraints(0, 5, 1, 1, 0, 100, GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0));
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearGraph();
			}
		});
		
		// Paints through the inherited drawBackground after the normal panel painting.
		centerPanel = new JPanel(new GridBagLayout()){
			private static final long serialVersionUID = 1L;
			// draw the canvas background
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		centerPanel.setOpaque(false);
		centerPanel.setBorder(BorderFactory.createTitledBorder("Table Data Graph"));
		// set the size of the graphics window
		setSize(width, height);
		
		bottomPanel = new JPanel(new GridBagLayout());
		lParams = new JLabel("Parameters");
		// Grid column 11 places the parameters label to the right of the z field.
		topPanel.add(lParams, new GridBagConstraints(11, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 20, 5, 15), 0, 0));
		
		//status label
		bottomPanel.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		
		// push buttons for defining table row and colum range. 
		// upButton & downButton sets the first column.
		// startButton,prevButton,nextButton,endButton sets the table rows.
		startButton = new JButton(startIcon);
		// Bottom bar order from left: status label in column 0 taking spare width, check box in 1,
		// up and down in 2 and 3, first, previous, next and last in 4 to 7, page field in 8.
		bottomPanel.add(startButton, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 30, 5, 0), 0, 0));
		startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetRowRange(FIRST_RANGE);
			}
		});
		
		prevButton = new JButton(prevIcon);
		bottomPanel.add(prevButton, new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 5, 0), 0, 0));
		prevButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetRowRange(PREV_RANGE);
			}
		});
		
		nextButton = new JButton(nextIcon);
		bottomPanel.add(nextButton, new GridBagConstraints(6, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 5, 0), 0, 0));
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetRowRange(NEXT_RANGE);
			}
		});
		
		endButton = new JButton(endIcon);
		bottomPanel.add(endButton, new GridBagConstraints(7, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 5, 0), 0, 0));
		endButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetRowRange(LAST_RANGE);
			}
		});
		
		upButton = new JButton(upIcon);
		bottomPanel.add(upButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 5, 0), 0, 0));
		upButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetColRange(UP_DIR);
			}
		});
		
		downButton = new JButton(downIcon);
		bottomPanel.add(downButton, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 5, 0), 0, 0));
		downButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetColRange(DOWN_DIR);
			}
		});
		
		// show all graph items in all the columns of the table
		allColsBox = new JCheckBox();
		allColsBox.setSelected(showAllCols);
		allColsBox.setText("Show all columns");
		// Pushes the initial unchecked state to the 2d action before any user input.
		viewTableGraph2dAction.setShowAllGraphs(showAllCols);
		bottomPanel.add(allColsBox, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(5, 5, 5, 0), 0, 0));
		// On checking, the 2d action's columns are set to span 0 up to the column count;
		// resetColRange with the zero direction then redraws without moving the window. Unchecking
		// leaves the bounds as they were.
		allColsBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showAllCols = allColsBox.isSelected();
				viewTableGraph2dAction.setShowAllGraphs(showAllCols);
				if (showAllCols) {// showAllCols==true
					int n = viewTableGraph2dAction.getTableColCount();
					viewTableGraph2dAction.setFirstCol(0);
					viewTableGraph2dAction.setLastCol(n);
				}
				resetColRange(ZERO_DIR);
			}
		});
		
		// text field indicating the table index/number
		igrField = new JTextField(3);
		// Shows the page index as it stands when the panel is built.
		igrField.setText(index+"");
		bottomPanel.add(igrField, new GridBagConstraints(8, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 5, 10), 0, 0));
		
		// viewPanel grid: leftPanel in column 0 spans rows 0 and 1, topPanel sits at column 1 row
		// 0, the scrolled canvas below it gets all extra space, and bottomPanel spans both columns
		// in row 2.
		viewPanel.add(topPanel, new GridBagConstraints(1, 0, 1, 1, 100, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		viewPanel.add(leftPanel, new GridBagConstraints(0, 0, 1, 2, 0, 100, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0));
		viewPanel.add(new JScrollPane(centerPanel), new GridBagConstraints(1, 1, 1, 1, 100, 100, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		viewPanel.add(bottomPanel, new GridBagConstraints(0, 2, 2, 1, 100, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		
		// add action for copying screen
		ClipImage.addClipAction(centerPanel);
		
	}
	
	@Override
	public JPanel getPanel() {
		return viewPanel;
	}
	
	@Override
	public IViewTableGraph2d getViewTableGraph2dAction() {
		return viewTableGraph2dAction;
	}
	
	@Override
	public IViewTableGraph3d getViewTableGraph3dAction() {
		return viewTableGraph3dAction;
	}
	
	/**
	 * Keys are path-like strings. showAllCols is read from the check box and returned as "1" or
	 * "0", component keys return the live widgets or drawables, and every other key goes to the
	 * superclass, including the parameter keys read by setGraphParameters.
	 */
	@Override
	public Object getAttribute(Object key) {
		if (key.equals("/component[@id='showAllCols']"))
			return (allColsBox.isSelected()) ? "1" : "0";
		else if (key.equals("/component[@id='variableBox']"))
			return bVariable;
		else if (key.equals("/component[@id='variableLabel']"))
			return lVariable;
		else if (key.equals("/component[@id='variableSlider']"))
			return slVariable;
		else if (key.equals("/component[@id='canvasPanel']"))
			return centerPanel;
		else if (key.equals("/component[@id='myDrawable2D']"))
			return viewTableGraph2dAction.getMyDrawable2D();
		else if (key.equals("/component[@id='myDrawable3D']"))
			return viewTableGraph3dAction.getMyDrawable3D();
		return super.getAttribute(key);
	}
	
	/**
	 * Same lookup as getAttribute for the four widget keys only; the check box and drawables are
	 * not returned here.
	 */
	@Override
	public JComponent getComponent(String key) {
		if (key.equals("/component[@id='variableBox']"))
			return bVariable;
		else if (key.equals("/component[@id='variableLabel']"))
			return lVariable;
		else if (key.equals("/component[@id='variableSlider']"))
			return slVariable;
		else if (key.equals("/component[@id='canvasPanel']"))
			return centerPanel;
		return super.getComponent(key);
	}
	
	/**
	 * Branches on the value type. For a String or Number, the showAllCols key checks the box only
	 * for "1" or a number whose int value is 1, so 1.7 checks it and "true" does not; the clear
	 * key clears whatever the value.
	 */
	@Override
	public void setAttribute(Object key, Object value) {
		if (value instanceof String || value instanceof Number) {
			if (key.equals("/component[@id='showAllCols']")) {
				allColsBox.setSelected((value instanceof String) ? value.equals("1") : ((Number)value).intValue() == 1);
								
				showAllCols = allColsBox.isSelected();
				viewTableGraph2dAction.setShowAllGraphs(showAllCols);
			} else if (key.equals("/component[@id='clear']")) {
				clearGraph();
			} else
				super.setAttribute(key, value);
		} else if (value instanceof ITableElement<?>) {
			// The key must be a String here or the cast throws. The axis is picked by substring: a
			// key containing "axis: x" gives x, "axis: y" gives y, and anything else falls to z.
			String skey = (String)key;
			String _sAxis = skey.contains("axis: x") ? "x" : skey.contains("axis: y") ? "y" : "z";
			setGraphParameters(_sAxis);
			viewTableGraph((ITableElement<?>)value, _sAxis);
		} else
			super.setAttribute(key, value);
	}
	
	/**
	 * This class accepts data imported from another application item.
	 */
	private class ViewTransferHandler extends TransferHandler {

		/**
		 * Axis letter this handler delivers drops to, fixed when setAxisField creates it.
		 */
		private String sAxis;
		private static final long serialVersionUID = 1L;
		public ViewTransferHandler(String sAxis) {
			this.sAxis = sAxis;
		}

		/**
		 * Accepts only when the string-flavor data is an ITransferTableData whose source
		 * application item has at least one TableContainer-annotated object that is an
		 * ITableContainer. Any exception, such as a failed cast or unsupported flavor, is printed
		 * and yields false.
		 */
		public boolean canImport(TransferSupport info) {
			Transferable t = info.getTransferable();
			try {
				ITransferTableData data = (ITransferTableData) t.getTransferData(DataFlavor.stringFlavor);
				
				// data source object
				IAbstractApplicationItem srcApplicationItem = ApplicationManager.getApplicationItem(data.getApplicationItemKey());
				List<Object> srcTableContainerList = ObjectInspector.getAnnotaitedObjects(srcApplicationItem, TableContainer.class);
				for (Object srcTableContainer : srcTableContainerList) {
					if (srcTableContainer instanceof ITableContainer)
						return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * Only real drops are imported, not pastes. The first annotated ITableContainer on the
		 * source item is used, and from the transfer map only the first key in its iteration order
		 * is plotted, with its selected columns. An empty map still returns true without plotting;
		 * no container gives false.
		 */
		public boolean importData(TransferSupport info) {
			if (!info.isDrop())
				return false;
			Transferable t = info.getTransferable();
			try {
				ITransferTableData data = (ITransferTableData) t.getTransferData(DataFlavor.stringFlavor);
				
				// object source
				IAbstractApplicationItem srcApplicationItem = ApplicationManager.getApplicationItem(data.getApplicationItemKey());
				List<Object> srcTableContainerList = ObjectInspector.getAnnotaitedObjects(srcApplicationItem, TableContainer.class);
				
				for (Object srcTableContainer : srcTableContainerList) {
					if (srcTableContainer instanceof ITableContainer) {
						// Parameters are read before the table is handed over, so the 2d or 3d
						// mode and the row and column bounds are current.
						setGraphParameters(sAxis);
						Map<String, List<String>> tableSelected = data.getTransferData();
						if (tableSelected.size() > 0) {
							String tableName = tableSelected.keySet().iterator().next();
							List<String> colsSelected = tableSelected.get(tableName);
							ITableElement<?> table = ((ITableContainer)srcTableContainer).getTableElement(tableName);
							viewTableGraph(table, colsSelected, sAxis);
						}
						return true;
					}
				}
				return false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
					
		}
	}
	
	/**
	 * Display graph plotting the data in all columns of a table.
	 * @param table can hold a number of columns/dimensions of data.
	 */
	private <X> void viewTableGraph(ITableElement<X> table, String _sAxis) {
		// All columns of the table are treated as selected.
		List<String> colsSelected = table.getColNames();
		viewTableGraph(table, colsSelected, _sAxis);
	}
	
	/**
	 * Display graph plotting the data of a table's columns.
	 * @param table can hold a number of columns/dimensions of data.
	 * @param colsSelected are the columns selected or drag and dropped into the drawing area for displaying data.
	 */
	private <X> void viewTableGraph(ITableElement<X> table, List<String> colsSelected, String _sAxis) {
		// The 3D flag on the 3d action, set by setGraphParameters, decides which action receives
		// the table.
		if (viewTableGraph3dAction.is3dAction())
			viewTableGraph3dAction.addTableDataElement(table, colsSelected, _sAxis);
		else
			viewTableGraph2dAction.addTableDataElement(table, colsSelected, _sAxis);
		
		// display the graph image
		if (displayImportData) {
			if (viewTableGraph3dAction.is3dAction())
				viewTableGraph3dAction.actionPerformed(null);
			else
				viewTableGraph2dAction.actionPerformed(null);
			
			// Axis field text: for x or y with at least one column, the table id plus the first
			// selected column, so id T1 with columns a and b on y gives "T1.a"; for z, or with no
			// columns, only the id.
			JTextField fAxis = _sAxis.equals("x") ? xField : (_sAxis.equals("y") ? yField : zField);
			fAxis.setText(table.getId()+ (colsSelected.size() > 0 ? (_sAxis.equals("x") || _sAxis.equals("y") ? "."+colsSelected.get(0) : "") : ""));
			centerPanel.repaint();
			repaint();
		}
	}
	
	/**
	 * Set parameters defined for a table graph
	 */
	private void setGraphParameters(String _sAxis) {
		// 2d or 3d graph action
		String dim = getAttribute("/component[@id='graph']/option[@text='general']/component[@id='dim']").toString().trim();
		// Only the exact text "3D" after trimming selects 3d mode; any other value selects 2d.
		boolean is3dAction = dim.equals("3D") ? true : false;
		viewTableGraph3dAction.is3dAction(is3dAction);
		
		// table rows and columns index
		int firstRow = (int)Double.parseDouble(
				getAttribute("/component[@id='graph']/option[@text='table.parameters']/component[@id='firstRow']").toString().trim());
		int firstCol = (int)Double.parseDouble(
				getAttribute("/component[@id='graph']/option[@text='table.parameters']/component[@id='firstCol']").toString().trim());
		int lastRow = (int)Double.parseDouble(
				getAttribute("/component[@id='graph']/option[@text='table.parameters']/component[@id='lastRow']").toString().trim());
		int lastCol = (int)Double.parseDouble(
				getAttribute("/component[@id='graph']/option[@text='table.parameters']/component[@id='lastCol']").toString().trim());
		
		// Values are parsed as doubles and truncated, so "4.0" or "4.9" gives 4, and a non-numeric
		// value throws NumberFormatException. The bounds are set on the 2d action in both modes.
		viewTableGraph2dAction.setFirstRow(firstRow);
		viewTableGraph2dAction.setFirstCol(firstCol);
		viewTableGraph2dAction.setLastRow(lastRow);
		viewTableGraph2dAction.setLastCol(lastCol);
		
	}
	
	/**
	 * Set text fields, and a label for 3d drag and drop data drawing by associating with x,y and/or z-axis.
	 */
	private void setAxisField(String _sAxis, int position) {
		// Each axis field is disabled against typing, shows a prompt and gets its own transfer
		// handler bound to its axis letter; position is the label's grid column and the field
		// takes the next one.
		JTextField anchorField = new JTextField(8);
		anchorField.setText("Drag " + _sAxis + " values");
		anchorField.setEnabled(false);
		anchorField.setDropMode(DropMode.INSERT);
		anchorField.setTransferHandler(new ViewTransferHandler(_sAxis));
		// An axis letter other than x, y or z still gets a field on screen, but the field is not
		// stored.
		if (_sAxis.equals("x"))
			xField = anchorField;
		else if (_sAxis.equals("y"))
			yField =anchorField;
		else if (_sAxis.equals("z"))
			zField = anchorField;
		
		JLabel lAxis = new JLabel(_sAxis+":");
		topPanel.add(lAxis, new GridBagConstraints(position, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 15, 0, 0), 0, 0));
		topPanel.add(anchorField, new GridBagConstraints(position + 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 0), 0, 0));
	}
	
	/**
	 * Set variable combo box (for multiple 3d graphs), slider and label
	 */
	private void setVariableControl() {
		// Creates new widgets on each call; getAttribute and getComponent return whichever were
		// created last.
		bVariable = new JComboBox<String>();
		slVariable = new JSlider();
		lVariable = new JLabel("");
		
		leftPanel.add(bVariable, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 5), 0, 0));
		topPanel.add(slVariable, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		topPanel.add(lVariable, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 10), 0, 0));
		topPanel.add(new JLabel(""), new GridBagConstraints(3, 0, 1, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		
	}
	
	/**
	 * Resets the range of columns to be displayed in a table graph
	 */
	private void resetColRange(int dir) {
		// The active action is the 3d one when its 3D flag is set, otherwise the 2d one.
		IViewGraph viewGraphAction = viewTableGraph3dAction.is3dAction() ? viewTableGraph3dAction : viewTableGraph2dAction;
		int firstCol = viewGraphAction.getFirstCol();
		int lastCol = viewGraphAction.getLastCol();
		int n = viewGraphAction.getTableColCount();
		
		// With all columns shown, up raises lastCol by one, capped at the column count, and down
		// lowers firstCol by one, floored at 0, so the window only widens. Otherwise up slides
		// firstCol forward until it meets lastCol, then moves both to lastCol plus one capped at
		// n: first 2, last 2, n 5 gives 3 and 3. Direction 0 keeps the bounds and only redraws.
		if (showAllCols) {
			switch(dir) {
			case 0:
				break;
			case 1:
				lastCol = Math.min(n, lastCol+1);
				
				break;
			case -1:
				firstCol = Math.max(0, firstCol - 1);
				break;
			}
		} else {
			switch(dir) {
			case 0:
				break;
			case 1:
				if (firstCol < lastCol)
					firstCol++;
				else {
					lastCol = Math.min(n, lastCol+1);
					firstCol = lastCol;
				}
				break;
			case -1:
				firstCol = Math.max(0, firstCol - 1);
				break;
			}
		}
		// The page field shows firstCol after a column shift, while row paging writes its page
		// index into the same field.
		igrField.setText((firstCol)+"");
		viewGraphAction.setFirstCol(firstCol);
		viewGraphAction.setLastCol(lastCol);

		// Partial clear, then redraw so the new bounds take effect at once; clearGraph instead
		// passes all four flags.
		viewGraphAction.clearAll(true, false, false, false);
		viewGraphAction.actionPerformed(null);
	}
	
	/**
	 * Resets the range of rows to be displayed in a table graph
	 */
	private void resetRowRange(int dir) {
		IViewGraph viewGraphAction = viewTableGraph3dAction.is3dAction() ? viewTableGraph3dAction : viewTableGraph2dAction;
		int firstRow = viewGraphAction.getFirstRow();
		int lastRow = viewGraphAction.getLastRow();
		int n = viewGraphAction.getTableRowCount();
		
		// New bounds come from the current window width, lastRow minus firstRow. With n 100 and
		// rows 0 to 9, next gives 9 to 18, starting at the old last row, with index min(index + 1,
		// 100 / 10 = 10); previous from 9 to 18 gives 0 to 9; last gives 89 to 99 with index 100 /
		// 9 = 11; first gives 0 to 9, capped at row n minus 1.
		int _firstRow = firstRow;
		int _lastRow = lastRow;
		
		switch(dir) {
		case FIRST_RANGE:
			index = 0;
			_firstRow = 0;
			_lastRow = Math.min(n-1, lastRow - firstRow);
			break;
		case PREV_RANGE:
			index = Math.max(0, index-1);
			_firstRow = Math.max(0, firstRow - (lastRow - firstRow));
			_lastRow = Math.max(firstRow, lastRow - (firstRow));
			break;
		case NEXT_RANGE:
			// A lastRow of -1 sets index to 0 without reaching the division.
			index = lastRow == -1? 0 : Math.min(index + 1, n / (lastRow - firstRow + 1));
			_firstRow = Math.max(0, Math.min(lastRow, n - 1 - (lastRow - firstRow)));
			_lastRow = Math.min(n - 1, lastRow + (lastRow - firstRow));
			break;
		case LAST_RANGE:
			index = lastRow == -1? 0 : n / Math.max(1, lastRow - firstRow);
			_firstRow = Math.max(0, n - 1 - (lastRow - firstRow + 1));
			_lastRow = n-1;
			break;
		}
		
		// The page index replaces whatever igrField showed, including a column value written by
		// resetColRange.
		igrField.setText((index)+"");
		viewGraphAction.setFirstRow(_firstRow);
		viewGraphAction.setLastRow(_lastRow);
		
		viewGraphAction.clearAll(true, false, false, false);
		viewGraphAction.actionPerformed(null);
	}
	
	/**
	 * Restarts the graph for a new table object
	 */
	private void clearGraph() {
		// Full reset of the page index, the axis prompts and every clear flag on both actions, so
		// the next drop starts a new graph.
		index = 0;
		xField.setText(" Drag x values ");
		yField.setText(" Drag y values ");
		zField.setText(" Drag z values ");
		viewTableGraph2dAction.clearAll(true, true, true, true);
		viewTableGraph3dAction.clearAll(true, true, true, true);
	}
	
	/**
	 * Loads the image icon for a control button
	 */
	private ImageIcon getImageIcon(String name) {
		// Resolved through the system class loader; a missing file prints a message and returns
		// null, and a JButton built with a null icon shows no image.
		URL url = ClassLoader.getSystemResource(iconFolderPath+name);
		if (url == null) {
			System.out.println(this.getClass() + ": image " + name + " not found");
			return null;
		}
		return new ImageIcon(url);
	}
	
	// the following fields hold the control button icons
	final ImageIcon startIcon = getImageIcon("go-first.png");
	final ImageIcon prevIcon  = getImageIcon("go-previous.png");
	final ImageIcon nextIcon  = getImageIcon("go-next.png");
	final ImageIcon endIcon   = getImageIcon("go-last.png");
	
	final ImageIcon upIcon      = getImageIcon("arrow_up_green.png");
	final ImageIcon downIcon    = getImageIcon("arrow_down_green.gif");
	final ImageIcon clearIcon    = getImageIcon("clear.jpg");
	
}
