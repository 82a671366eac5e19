/*
 * Holds a JTabbedPane inside a BorderLayout panel and adds tabs, each with a caller-supplied
 * header panel and an optional close button. Each added tab gets the next counter value, and
 * counterToTabIndexMap maps that counter to the tab's current index. A close action reads the
 * index from the map, shifts later indexes down by one, and then removes the tab. setTabContainer
 * must run before addTab, because the tab pane is created there.
 */
package jkr.guibuilder.lib.component.tabpane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import jkr.guibuilder.iLib.component.tabpane.ITabContainer;

public class TabContainer implements ITabContainer {
	
	private JTabbedPane tabPane;
	private JPanel tabPaneContainer;
		
	private ImageIcon closeIcon;	
	private Dimension closeIconSize;
	private int tabCounter = 0;
	private HashMap<Integer,Integer> counterToTabIndexMap = new HashMap<Integer,Integer>();
	
	public TabContainer(){
		setCloseIcon();
	}
						
	public void setCloseIcon(String iconPath){
		closeIcon = new ImageIcon(iconPath);					
		// The close button is sized to the icon's own width and height.
		closeIconSize = new Dimension(closeIcon.getIconWidth(),closeIcon.getIconHeight());	
	}
	
	public void setTabContainer(){
		tabPaneContainer = new JPanel(new BorderLayout());
		tabPane = new JTabbedPane();				
		tabPaneContainer.add(tabPane,BorderLayout.CENTER);		
	}
	
	@Override
	public JTabbedPane getTabPane(){
		return tabPane;
	}
	
	@Override
	public int getTabCounter(){
		return tabCounter;
	}
	
	@Override
	public void addTab(JPanel tabHeaderPanel,Component tabBodyPanel,boolean addCloseButton){
			
		tabCounter++;			
		// The title is null because the header panel is installed as the tab component. The body
		// sits in a scroll pane.
		tabPane.addTab(null,new JScrollPane(tabBodyPanel));			
		// New tabs are appended, so the last index is the one just added.
		int tabIndex = tabPane.getTabCount()-1;		
		
		final JButton tabCloseButton = new JButton(closeIcon);
		tabCloseButton.setPreferredSize(closeIconSize); 
		if(tabCounter != 0){
			tabHeaderPanel.setOpaque(false);
			if(addCloseButton){
				tabHeaderPanel.add(tabCloseButton);
			}
			tabPane.setTabComponentAt(tabIndex,tabHeaderPanel);
			tabPane.setSelectedIndex(tabIndex);
		}
			
		// The listener keeps the tab's counter rather than its index, because indexes change as
		// earlier tabs close.
		tabCloseButton.addActionListener(new CloseTabAction(tabPane,tabCounter));		
		counterToTabIndexMap.put(tabCounter, tabIndex);
	}
		
	private void setCloseIcon(){
		setCloseIcon("resources/gui_builder/icons/close.jpg");
	}
	
	private class CloseTabAction implements ActionListener{

		private JTabbedPane tabPane;
		private int counter;
		
		public CloseTabAction(JTabbedPane tabPane,int counter) {
			this.tabPane = tabPane;
			this.counter = counter;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			// For example, with counters 1, 2 and 3 at indexes 0, 1 and 2, closing counter 2
			// (index 1) moves counter 3 from index 2 to 1, while counter 1 keeps index 0.
			int index = counterToTabIndexMap.get(counter);	
			HashMap<Integer,Integer> counterToTabIndexMapNew = new HashMap<Integer,Integer>();
			for(int ikey:counterToTabIndexMap.keySet()){
				int ivalue = counterToTabIndexMap.get(ikey);
				if(ivalue > index){
					counterToTabIndexMapNew.put(ikey, ivalue-1);
				}
				else{
					counterToTabIndexMapNew.put(ikey, ivalue);
				}
			}
			
			counterToTabIndexMap = counterToTabIndexMapNew;						
			// The removal comes after the map is rebuilt, using the index looked up before the
			// shift.
			tabPane.removeTabAt(index);
		}		
	}
}
