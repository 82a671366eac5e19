/*
 * Lays out a function viewer: a list of named function containers above an explorer tree on the
 * left, and graph and data tabs on the right. Choosing a name in the list hands that container to
 * the explorer and rebuilds its tree. The graph, data and explorer items must be set before
 * setApplicationItem, and containers added afterwards show only after updateContainerList.
 */
package jkr.datalink.app.component.function.Rn.viewer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.component.function.Rn.explorer.IFunctionRnExplorerItem;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionContainerItem;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionDataItem;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionGraphItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;

public class ViewFunctionContainerItem extends AbstractApplicationItem implements IViewFunctionContainerItem {

	private IViewFunctionGraphItem viewFunctionGraphItem;
	private IViewFunctionDataItem 	viewFunctionDataItem;
	private IFunctionRnExplorerItem  functionRnExplorer;
	/**
	 * LinkedHashMap keeps names in the order first added, which becomes the list order; adding an
	 * existing name replaces its container but keeps its place.
	 */
	private Map<String, IFunctionRnContainer> functionContainerMap;

	public ViewFunctionContainerItem() {
		functionContainerMap = new LinkedHashMap<String, IFunctionRnContainer>();
	}

	public void setViewFunctionGraphItem(IViewFunctionGraphItem viewFunctionGraphItem) {
		this.viewFunctionGraphItem = viewFunctionGraphItem;		
	}

	public void setViewFunctionDataItem(IViewFunctionDataItem viewFunctionDataItem) {
		this.viewFunctionDataItem = viewFunctionDataItem;		
	}

	public void setFunctionRnExplorerItem(IFunctionRnExplorerItem functionRnExplorer) {
		this.functionRnExplorer = functionRnExplorer;		
	}

	public void addFunctionRnContainer(String name, IFunctionRnContainer functionContainer) {		
		functionContainerMap.put(name, functionContainer);
	}

	public void setApplicationItem() {	

		containerPanel = new JPanel(new GridBagLayout());	

		splitPaneH = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		// The explorer's panel is read once here, so the explorer must have built it already.
		leftBottomPanel = functionRnExplorer.getPanel();

		rightTabpane = new JTabbedPane();
		rightTabpane.addTab(viewFunctionGraphItem.getTitle(), null, viewFunctionGraphItem.getPanel(), 
				viewFunctionGraphItem.getTooltip());
		rightTabpane.addTab(viewFunctionDataItem.getTitle(), null, viewFunctionDataItem.getPanel(), 
				viewFunctionDataItem.getTooltip());

		this.containerPanel.add(splitPaneH,
				new GridBagConstraints(0, 0, 1, 1, 100, 100, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0,0));		

		leftPanel = new JPanel( new GridBagLayout() );
		leftTopPanel = new JPanel(new BorderLayout());

		splitPaneV = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPaneV.setTopComponent(leftTopPanel);
		splitPaneV.setBottomComponent(leftBottomPanel);
		splitPaneV.setDividerSize(2);

		splitPaneH.setLeftComponent(splitPaneV);
		splitPaneH.setRightComponent(rightTabpane);

		// The left side starts 150 pixels wide.
		splitPaneH.setDividerLocation(150);
		splitPaneH.setDividerSize(2);

		// set a function container-list
		setFunctionContainerList();
	}

	/**
	 * Rebuilds the whole list from the map; it writes into leftTopPanel, so it works only after
	 * setApplicationItem has made that panel.
	 */
	public void updateContainerList() {
		setFunctionContainerList();
	}

	public JPanel getPanel() {
		return containerPanel;
	}

	/**
	 * Returns whichever container the list last handed to the explorer.
	 */
	public IFunctionRnContainer getFunctionRnContainer() {
		return functionRnExplorer.getFunctionRnContainer();
	}	

	/**
	 * Forwards the same pair to the graph tab first, then the data tab.
	 */
	public void setAttribute(Object key, Object value) {		
		viewFunctionGraphItem.setAttribute(key, value);
		viewFunctionDataItem.setAttribute(key, value);
	}

	DefaultListModel<String> 	listModel;
	JList<String> 					list;

	Font listFont = new Font("Verdana", Font.PLAIN, 10);

	JPanel 		containerPanel, leftPanel, leftTopPanel, leftBottomPanel;
	JTabbedPane rightTabpane;
	JSplitPane 	splitPaneH, splitPaneV;
	
	private void setFunctionContainerList() {

		// A new model and JList are made on each call, and leftTopPanel is emptied before adding,
		// so only one list is shown.
		listModel = new DefaultListModel<String>();

		for (String functionName : functionContainerMap.keySet()) {
			listModel.addElement(functionName);		
		}
		
		list = new JList<String>(listModel);
		list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// With VERTICAL_WRAP and five visible rows, names fill columns top to bottom: seven names
		// give one column of five and one of two.
		list.setLayoutOrientation(JList.VERTICAL_WRAP);
		list.setVisibleRowCount(5);
		list.setFont(listFont);

		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {

				// When an interval is selected, getSelectedValue gives its first name, so only
				// that container is shown.
				IFunctionRnContainer functionRnContainer = functionContainerMap.get(list.getSelectedValue());

				functionRnExplorer.setFunctionRnContainer(functionRnContainer);
				functionRnExplorer.setFunctionExplorer();				
				functionRnExplorer.repaint();
			}
		});

		leftTopPanel.removeAll();
		leftTopPanel.add(list);	
		leftTopPanel.revalidate();
		leftTopPanel.repaint();
	}
}
