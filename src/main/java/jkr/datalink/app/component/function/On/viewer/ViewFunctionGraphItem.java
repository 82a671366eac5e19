/*
 * Builds the function graph viewer: a three-row panel with a drop target and text area on top, a
 * titled drawing area in the middle and, at the bottom, two drag-and-drop argument lists beside a
 * value-range form. setApplicationItem creates every component and must run before getPanel
 * returns anything but null, and setCustomList must be called before it because both lists are
 * created from the prototype's class. The middle row receives all extra height while the top and
 * bottom rows only stretch sideways.
 */
package jkr.datalink.app.component.function.On.viewer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iAction.component.function.On.viewer.IViewFunctionOnGraph;
import jkr.datalink.iApp.component.function.On.viewer.IViewFunctionGraphItem;
import jkr.guibuilder.iLib.component.dnd.IListDnD;

public class ViewFunctionGraphItem extends AbstractApplicationItem implements IViewFunctionGraphItem {

	private IListDnD listFrom; //list of arguments
	private IListDnD listTo; //selected set of arguments
	private IListDnD customList; //prototype of the list components
	private IViewFunctionOnGraph viewFunctionOnGraphAction;
	private Map<String,Map<String,Object>> argToRangeParamMap;
	
	/**
	 * Created in setApplicationItem and setRangePanel, not in the constructor.
	 */
	JPanel viewPanel,topPanel,centerPanel,bottomPanel,rangePanel;
	JLabel xminLabel,xmaxLabel,xnLabel,dimLabel;
	JTextField anchorField,xminField,xmaxField,xnField;
	JComboBox dimBox;
	JTextArea fArea;
	
	public ViewFunctionGraphItem() {
		
	}
	
	public void setCustomList(IListDnD customList) {
		this.customList=customList;
	}
	
	public void setViewFunctionOnGraphAction(IViewFunctionOnGraph viewFunctionOnGraphAction) {
		this.viewFunctionOnGraphAction=viewFunctionOnGraphAction;
	}
	
	public void setApplicationItem() {
		
		viewPanel=new JPanel(new GridBagLayout());
		
		// Disabled, with insert drop mode; it is the drop point for a dragged function.
		anchorField=new JTextField("Drag function here");
		anchorField.setEnabled(false);
		anchorField.setDropMode(DropMode.INSERT);
		fArea=new JTextArea(); fArea.setRows(2); fArea.setEnabled(false);
		
		topPanel=new JPanel(new GridBagLayout());
		topPanel.add(anchorField, new GridBagConstraints(0,0,1,1,0D,0D,
				GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,20,5,0),0,0));
		// A weightx of 100.1 against 0 for the anchor field gives the text area all spare width in
		// the top row.
		topPanel.add(fArea,new GridBagConstraints(1,0,1,1,100.1,0D,
				GridBagConstraints.EAST,GridBagConstraints.BOTH,new Insets(5,20,5,5),0,0));
		
		centerPanel=new JPanel(new GridBagLayout()) {

			private static final long serialVersionUID = 1L;

			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		// Not opaque, so the inherited paint leaves the background unfilled and only what
		// drawBackground draws is added over the parent's content.
		centerPanel.setOpaque(false);
		
		centerPanel.setBorder(BorderFactory.createTitledBorder("Function Graphs"));
		
		bottomPanel=new JPanel(new GridBagLayout());
		try {
			// Class.newInstance needs a public no-argument constructor; each call yields a
			// separate list, and the prototype itself is never placed in the layout.
			listFrom=(IListDnD)customList.getClass().newInstance();
			TitledBorder border=BorderFactory.createTitledBorder("argument list");
			border.setTitleFont(new Font(null,Font.PLAIN,10));
			listFrom.getComponent().setBorder(border);
			listFrom.getComponent().setPreferredSize(new Dimension(150,150));
			listTo=(IListDnD)customList.getClass().newInstance();
			border=BorderFactory.createTitledBorder("selected arguments");
			border.setTitleFont(new Font(null,Font.PLAIN,10));
			listTo.getComponent().setBorder(border);
			listTo.getComponent().setPreferredSize(new Dimension(150,150));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The three bottom columns share weightx 100, so spare width is split equally among the
		// two lists and the range form.
		bottomPanel.add(new JScrollPane(listFrom.getComponent()),
				new GridBagConstraints(0,0,1,1,100,100,
				GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
		bottomPanel.add(new JScrollPane(listTo.getComponent()),
				new GridBagConstraints(1,0,1,1,100,100,
				GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
		// setRangePanel must run before rangePanel is added, as it creates the panel.
		setRangePanel();
		bottomPanel.add(rangePanel,
				new GridBagConstraints(2,0,1,1,100,100,
				GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
		
		viewPanel.add(topPanel,
				new GridBagConstraints(0,0,1,1,100,0,
				GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
		// Only this row has nonzero weighty, so it takes all extra height.
		viewPanel.add(centerPanel,
				new GridBagConstraints(0,1,1,1,100,100,
				GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,5,5,5),0,0));
		viewPanel.add(bottomPanel,
				new GridBagConstraints(0,2,1,1,100,0,
				GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
			
	}
	
	public JPanel getPanel() {
		return viewPanel;
	}
	
	/**
	 * Lays the range form out as four rows, label in column 0 and input in column 1; the last row
	 * has a 10-pixel bottom inset.
	 */
	private void setRangePanel() {
		
		rangePanel=new JPanel(new GridBagLayout());
		rangePanel.setBorder(BorderFactory.createTitledBorder("set value range"));
		
		xminLabel=new JLabel("min value:");
		xmaxLabel=new JLabel("max value:");
		xnLabel=new JLabel("number of values:"); 
		dimLabel=new JLabel("dimension");
		// The 6 sets the column count, which sizes each field's preferred width.
		xminField=new JTextField(6); 
		xmaxField=new JTextField(6);
		xnField=new JTextField(6);
		dimBox=new JComboBox();
		// Only dimensions 1 and 2 are offered.
		dimBox.addItem("1"); dimBox.addItem("2");
		
		rangePanel.add(xminLabel,new GridBagConstraints(0,0,1,1,0D,0D,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0));
		rangePanel.add(xmaxLabel,new GridBagConstraints(0,1,1,1,0D,0D,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0));
		rangePanel.add(xnLabel,new GridBagConstraints(0,2,1,1,0D,0D,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0));
		rangePanel.add(dimLabel,new GridBagConstraints(0,3,1,1,0D,0D,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,0,10,0),0,0));
		rangePanel.add(xminField,new GridBagConstraints(1,0,1,1,0D,0D,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0));
		rangePanel.add(xmaxField,new GridBagConstraints(1,1,1,1,0D,0D,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0));
		rangePanel.add(xnField,new GridBagConstraints(1,2,1,1,0D,0D,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0));
		rangePanel.add(dimBox,new GridBagConstraints(1,3,1,1,0D,0D,
				GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,0,10,0),0,0));
		
	}
	
}
