/*
 * Builds the panel for plotting one ticker's data and exposes the user's choices to the plot
 * action through getAttribute. setPlotDataAction must be called before setApplicationItem, because
 * it provides the canvas, and setInputItem before reset is pressed. Reset reloads the table data
 * through the input item, refills the ticker box with the current column names and resets the plot
 * action. The two combo boxes record the chosen data type and ticker, which getAttribute returns
 * under the keys "dataType" and "tick".
 */
package torralia.finance.Munk.DynAssetAlloc2005.app.ch3;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IPlotDataAction;
import torralia.finance.Munk.DynAssetAlloc2005.iApp.ch3.IDataItem;

import jkr.annotations.aspects.manager.DrawCanvas;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public class DataItem extends AbstractApplicationItem implements
    	IDataItem{
   	
	private String[] strDataType = {"prices","returns"};
	/**
	 * Starts at "prices", which matches the combo's initial selection.
	 */
	private String dataTypeSelected = strDataType[0];
	/**
	 * Stays null until the ticker box has a selection, which first becomes possible after reset
	 * fills it.
	 */
	private String tickSelected;
	
	@DrawCanvas
	private MyDrawable2D myDrawable2D;

	private IPlotDataAction plotDataAction;
	JPanel dataPanel;
	JPanel graphPanel;
	JPanel imgPanel;
	JButton bRun;
	JButton bReset;
	JComboBox<String> boxItem;
	JComboBox<String> boxTicks;
	TitledBorder border;
	
	private IInputDataItem inputItem;
	
	public void setInputItem(IInputDataItem inputItem){
		this.inputItem = inputItem;
	}
	
	public void setPlotDataAction(
			IPlotDataAction plotDataAction){
		this.plotDataAction = plotDataAction;		
		this.plotDataAction.setApplicationItem(this);
		myDrawable2D = plotDataAction.getMyDrawable2D();
	}
	
	public void setApplicationItem(){
		dataPanel = new JPanel(new GridBagLayout());
		imgPanel = new JPanel(new GridBagLayout()) {
			private static final long serialVersionUID = 1L;
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		imgPanel.setOpaque(false);
		
		graphPanel = myDrawable2D.getPanel();
		border = BorderFactory.createTitledBorder("plot prices");
		graphPanel.setBorder(border);
		imgPanel.add(graphPanel, new GridBagConstraints(0,1, 2,1, 100,100,GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		bRun = new JButton("Run");
		// Run is bound once to the plot action; here no switching between actions takes place.
		bRun.addActionListener(plotDataAction);
		imgPanel.add(bRun, new GridBagConstraints(1,0, 1,1, 0,0,GridBagConstraints.EAST,
			GridBagConstraints.NONE, new Insets(0,0,0,20), 0, 0));
		bReset = new JButton("reset");
		bReset.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					inputItem.setInputData();
			        IStatsDataMatrix statsDataMatrix = (IStatsDataMatrix)inputItem.getInputData();
			        List<String> ticks = statsDataMatrix.getColNames();
			        // Clearing first keeps repeated resets from listing tickers twice.
			        boxTicks.removeAllItems();
			        for(String tick:ticks){
			        	boxTicks.addItem(tick);
			        }
			        plotDataAction.reset();
			        // Repaint so the cleared plot and new ticker list show at once.
			        DataItem.this.repaint();
			}
		});
		imgPanel.add(bReset, new GridBagConstraints(0,0, 1,1, 0,0,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0));
		boxItem = new JComboBox<String>(strDataType);
		boxItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {   
				// Title follows the selection, for example "plot returns".
				border.setTitle("plot " + (String) boxItem.getSelectedItem());
				dataTypeSelected = (String) boxItem.getSelectedItem();
			}});
		boxTicks = new JComboBox<String>();
		boxTicks.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					tickSelected = (String)boxTicks.getSelectedItem();
		}});
		dataPanel.add(boxItem, new GridBagConstraints(0,1, 1,1, 0,0,GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0));      	   
		dataPanel.add(boxTicks, new GridBagConstraints(1,1, 1,1, 0,0,GridBagConstraints.EAST,
			GridBagConstraints.NONE, new Insets(0,0,0,20), 0, 0));      	   
		dataPanel.add(imgPanel,new GridBagConstraints(0,0, 2,1, 100,100,GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));      	   
	}
    
	public JPanel getPanel(){
		return dataPanel;
	}
	
	/**
	 * Keys are matched with equals on the key, so a null key throws NullPointerException; any
	 * other key goes to the inherited lookup.
	 */
	public Object getAttribute(Object key){
		if(key.equals("dataType")){
			return dataTypeSelected;
		}
		else if(key.equals("tick")){
			return tickSelected;
		}
		else{
			return super.getAttribute(key);
		}
	}
	
}
