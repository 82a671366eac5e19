package dalnero.app.jmc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import jkr.core.app.AbstractApplicationItem;
import jkr.parser.iLib.math.calculator.ICalculator;

import dalnero.action.jmc.JmcAction;
import dalnero.action.jmc.codetree.DisplayFormulaTreeAction;
import dalnero.action.jmc.codetree.DisplayNodeInfoAction;
import dalnero.iAction.jmc.IDisplayFormulaTreeAction;
import dalnero.iAction.jmc.IDisplayNodeInfoAction;

/**
 * The class draws a Jtree for formula with a text area for viewing functions.
 */
public class FormulaTreeItem extends AbstractApplicationItem implements TreeSelectionListener, KeyListener {

	//---------------------------------------------------------------------------------------------------------------
	//	INSTANCE PROPERTIES
	//---------------------------------------------------------------------------------------------------------------

	/** displays formula tree action. **/
	private IDisplayFormulaTreeAction displayFormulaTreeAction = new DisplayFormulaTreeAction();
	
	/** displays node info action. **/
	private IDisplayNodeInfoAction displayNodeInfoAction = new DisplayNodeInfoAction();

	/** explorer item for the explorer panel **/
	JPanel explorerItem;

	/** panel for the tree **/
	JPanel treePanel;

	/** panel for the view area**/
	JPanel viewPanel;

	/** panel for the control components**/
	JPanel controlPanel;

	/** tree item for the model entities **/
	JTree tree;
	
	/** text for viewing the functions of entities **/
	JTextArea viewArea;
	
	/** split pane for dividing the tree panel and the view area**/
	JSplitPane splitPaneH;
	
	/** scroll pane for the tree panel**/
	JScrollPane treePane;
	
	/** scroll pane for the viewPane panel**/
	JScrollPane viewPane;

	/** refresh button **/
	JButton refresh;

	//---------------------------------------------------------------------------------------------------------------
	//	GET and SET
	//---------------------------------------------------------------------------------------------------------------

	public void setCalculator(ICalculator calculator) {
		// Stores the calculator as an input of the tree action only; a refresh done before this
		// call runs the action without a calculator input.
		displayFormulaTreeAction.addInput(JmcAction.KEY_CALCULATOR, calculator);
	}
	
	//---------------------------------------------------------------------------------------------------------------
	//	INSTANCE METHODS
	//---------------------------------------------------------------------------------------------------------------

	/**
	 * Constructs item for the application.
	 */
	public void setApplicationItem(){
		
		explorerItem = new JPanel(new GridBagLayout());
		
		tree = new JTree();
		// The key listener lets a V key press redisplay the selected node's info without changing
		// the selection.
		tree.addKeyListener(this);
		tree.addTreeSelectionListener(this);
		
		treePanel = new JPanel(new GridBagLayout());
		treePanel.add(tree, new GridBagConstraints(0, 0, 1, 1, 100, 100, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		viewArea = new JTextArea();
		viewPanel = new JPanel(new GridBagLayout());
		viewPanel.add(viewArea, new GridBagConstraints(0, 0, 1, 1, 100, 100, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		// explorer item
		splitPaneH = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		
		treePane = new JScrollPane(treePanel);
		viewPane = new JScrollPane(viewPanel);
		
		splitPaneH.setLeftComponent(treePane);
		splitPaneH.setRightComponent(viewPane);
		// The divider sits 400 pixels from the left edge, and the 2 pixel divider keeps the gap
		// between tree and text narrow.
		splitPaneH.setDividerLocation(400);
		splitPaneH.setDividerSize(2);

		explorerItem.add(splitPaneH, new GridBagConstraints(0, 0, 1, 1, 100, 100, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		// refresh button 
		refresh = new JButton("refresh");
		// The tree is handed to the action on each click, so the action always fills the tree that
		// this item currently holds.
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				displayFormulaTreeAction.setJTree(tree);
				// The action is run directly with a null event, so it must not read anything from
				// its event argument.
				displayFormulaTreeAction.actionPerformed(null);
			}
		});

		// control panel
		controlPanel = new JPanel(new GridBagLayout());
		controlPanel.add(refresh, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		
		// The control panel goes in row 1 under the tree in row 0; its zero vertical weight keeps
		// the refresh button at its own height.
		treePanel.add(controlPanel, new GridBagConstraints(0, 1, 1, 1, 100, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

	}
	
	/**
	 * The event argument is never read, which lets keyPressed call this method with null. Nothing
	 * happens when no node is selected.
	 */
	public void valueChanged(TreeSelectionEvent event) {
		TreePath path = tree.getSelectionPath();
		if(path==null){
			return;
		}
		viewArea.setText(displayNodeInfoAction.getNodeInfo(path, tree));
		// Revalidate and repaint make the explorer panel show the new text at once.
		explorerItem.revalidate();
		explorerItem.repaint();
	}
	
	public void keyPressed(KeyEvent key) {
		// Key code 86 is the V key; only that key refreshes the view.
		if(key.getKeyCode() == 86){ // the V key was pressed
			valueChanged(null);
		}
	}
	
	public void keyReleased(KeyEvent event) { }

	public void keyTyped(KeyEvent event) { }

	public JPanel getPanel() {
		return explorerItem;
	}

	public JTree getTree() {
		return tree;
	}

}
