/*
 * Builds the Swing panel for the constrained CAPM view and switches its Run button between two
 * drawing actions. setFrontierConstrainedAction must run before setApplicationItem, because it
 * supplies the canvas whose panel is laid out there and the action first bound to Run. Both action
 * setters also register this item with their action. Choosing a combo entry retitles the graph
 * border and rebinds Run: to the frontier action when the entry contains "Frontier", otherwise to
 * the portfolio action. getPanel returns null until setApplicationItem has run.
 */
package torralia.finance.Munk.DynAssetAlloc2005.app.ch3;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IFrontierConstrainedAction;
import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IPortfolioConstrainedAction;
import torralia.finance.Munk.DynAssetAlloc2005.iApp.ch3.ICapmConstrainedItem;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.annotations.aspects.manager.DrawCanvas;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public class CapmConstrainedItem extends AbstractApplicationItem implements
    	ICapmConstrainedItem  {
   	
	/**
	 * Serves both as the combo entries and as the border titles; the first entry is the initial
	 * title and matches the frontier action bound first.
	 */
	private String[] strItem = {"Efficiency Frontier", "Portfolio Shares"};

	@DrawCanvas
	private MyDrawable2D myDrawable2D;

	@TableContainer
	private ITableContainer tableDataContainer;
	
	private IFrontierConstrainedAction frontierConstrainedAction;
	private IPortfolioConstrainedAction portfolioConstrainedAction;
	JPanel frontierPanel;
	JPanel graphPanel;
	JPanel imgPanel;
	JButton bRun;
	@ContextInputLabel(configPath="resources/torralia/finance/Munk/DynAssetAlloc2005/ch3/CapmConstrainedParam.xml",
			valign=1)
	JLabel lParam; 
	JComboBox<String> boxItem;
	TitledBorder border;
	ActionListener actionListener;

	@Override
	public void setTableDataContainer(ITableContainer tableDataContainer) {
		this.tableDataContainer = tableDataContainer;		
	}
	
	@Override
	public void setFrontierConstrainedAction(
			IFrontierConstrainedAction frontierConstrainedAction){
		this.frontierConstrainedAction = frontierConstrainedAction;		
		this.frontierConstrainedAction.setApplicationItem(this);
		myDrawable2D = frontierConstrainedAction.getMyDrawable2D();
	}
	
	@Override
	public void setPortfolioConstrainedAction(
			IPortfolioConstrainedAction portfolioConstrainedAction){
		this.portfolioConstrainedAction = portfolioConstrainedAction;
		this.portfolioConstrainedAction.setApplicationItem(this);
	}
	
	@Override
	public void setApplicationItem(){
		frontierPanel = new JPanel(new GridBagLayout());
		// Paints the item's background before its children, so the graph and controls appear over
		// it.
		imgPanel = new JPanel(new GridBagLayout()) {
			private static final long serialVersionUID = 1L;
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		imgPanel.setOpaque(false);
		
		// Holds whichever action is currently bound to Run, so the combo handler knows which
		// listener to detach.
		actionListener = frontierConstrainedAction;
		graphPanel = myDrawable2D.getPanel();
		border = BorderFactory.createTitledBorder(strItem[0]);
		graphPanel.setBorder(border);
		// Graph fills row 1 across both columns; its weight of 100 gives it all spare space, while
		// Run sits east and the label west in row 0.
		imgPanel.add(graphPanel, new GridBagConstraints(0,1, 2,1, 100,100,GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		bRun = new JButton("Run");
		bRun.addActionListener(actionListener);
		imgPanel.add(bRun, new GridBagConstraints(1,0, 1,1, 0,0,GridBagConstraints.EAST,
			GridBagConstraints.NONE, new Insets(0,0,0,20), 0, 0));
		lParam = new JLabel("Parameters");
		imgPanel.add(lParam, new GridBagConstraints(0,0, 1,1, 0,0,GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0));
		boxItem = new JComboBox<String>(strItem);
		boxItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {   
				border.setTitle((String) boxItem.getSelectedItem());
				//Update runAction!!!!!
				bRun.removeActionListener(actionListener);
				actionListener = ((String) boxItem.getSelectedItem()).contains("Frontier")?
					frontierConstrainedAction:portfolioConstrainedAction;
				bRun.addActionListener(actionListener);
				// Repaint so the changed border title appears at once.
				CapmConstrainedItem.this.repaint();  //must be explicitly called!!!	
			}});
		// The combo box goes in row 1, column 1, under imgPanel, which spans both columns of row
		// 0.
		frontierPanel.add(boxItem, new GridBagConstraints(1,1, 1,1, 0,0,GridBagConstraints.EAST,
			GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0));      	   
		frontierPanel.add(imgPanel,new GridBagConstraints(0,0, 2,1, 100,100,GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));      	   
	}
    
	@Override
	public JPanel getPanel(){
		return frontierPanel;
	}
}
