/*
 * A toolbar that loads an economics model from configured paths and steps through the model's
 * dates. setToolBar creates the actions, the object tree and the buttons, so it has to run before
 * setParametersItem, which forwards the item to the equilibrium action. Refresh reads the base
 * folder and model path from the parameters item, then loads the economy through FactoryEconomy.
 * It passes that economy to the tree, demand and equilibrium actions and to the equilibrium info
 * item. The period buttons move a shared index into the economy's date list and rebuild the
 * equilibrium and its tables for that date. Save backs up the data folder, and double-clicking a
 * tree node fills the object info item with the node's text, statements and demand chart.
 */
package torralia.finance.IFRS9.geq.app.jedit.toolbar;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.IFRS9.geq.action.economics.CalcEquilibriumAction;
import torralia.finance.IFRS9.geq.action.economics.DrawAgentDemandAction;
import torralia.finance.IFRS9.geq.action.economics.LoadEcoObjectInfoAction;
import torralia.finance.IFRS9.geq.action.economics.LoadEcoObjectsTreeAction;
import torralia.finance.IFRS9.geq.action.economics.SaveDataAction;
import torralia.finance.IFRS9.geq.app.jedit.plugins.economics.EconomicsItem;
import torralia.finance.IFRS9.geq.app.jedit.plugins.economics.EquilibriumInfoItem;
import torralia.finance.IFRS9.geq.app.jedit.plugins.economics.ObjectInfoItem;
import torralia.finance.IFRS9.geq.iAction.economics.ICalcEquilibriumAction;
import torralia.finance.IFRS9.geq.iAction.economics.IDrawAgentDemandAction;
import torralia.finance.IFRS9.geq.iAction.economics.ILoadEcoObjectInfoAction;
import torralia.finance.IFRS9.geq.iAction.economics.ILoadEcoObjectsTreeAction;
import torralia.finance.IFRS9.geq.iAction.economics.ISaveDataAction;
import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.factory.economy.IFactoryEconomy;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;
import torralia.finance.IFRS9.geq.lib.factory.economy.FactoryEconomy;

import jedt.webLib.jedit.org.gjt.sp.util.Log;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iApp.input.IParametersItem;

public class EconomicsToolBar extends JToolBar {


	/**
	 * The icon fields at the end of the class read this through getImageIcon while the object is
	 * being built.
	 */
	private final String iconFolderPath = "resources/jkr/icons/";
	
	/**
	 * This stays null until Refresh runs, and the period buttons and the tree double-click handler
	 * both dereference it.
	 */
	private IEconomy economy;
	
	private IFactoryEconomy economyFactory;
	private ILoadEcoObjectsTreeAction loadEcoObjectsTreeAction;
	private ILoadEcoObjectInfoAction loadEcoObjectInfoAction;
	private IDrawAgentDemandAction drawAgentDemandAction;
	private ICalcEquilibriumAction calcEquilibriumAction;
	private ISaveDataAction saveDataAction;
	
	private EconomicsItem gemEconomicsItem;
	private IParametersItem parametersItem;
	private ObjectInfoItem ecoObjectInfoItem;
	private EquilibriumInfoItem equilibriumInfoItem;
	
	private JTree ecoObjectsTree;
	/**
	 * Refresh sets this and Save passes it on, so a Save before any Refresh hands null to the save
	 * action.
	 */
	private String baseFolderPath;
	// index of the period shown in the economy's date list
	private int period;
	
	public void setGemEconomicsItem( EconomicsItem item) {
		this.gemEconomicsItem = item;
	}
	/**
	 * Call this only after setToolBar, because calcEquilibriumAction is created there.
	 */
	public void setParametersItem( IParametersItem item ) {
		this.parametersItem = item;
		calcEquilibriumAction.setParametersItem(item);
	}
	public void setEcoObjectInfoItem( ObjectInfoItem item ) {
		this.ecoObjectInfoItem = item;
	}
	public void setEquilibriumInfoItem( EquilibriumInfoItem item ) {
		this.equilibriumInfoItem = item;
	}
	
	/**
	 * The actions are created before the buttons whose listeners use them. The buttons are then
	 * added in the order Refresh, Save, separator, First, Last, Next, Prev.
	 */
	public void setToolBar() {
		
		setFloatable(false);
		setRollover(true);

		// Create the actions and tree 
		economyFactory = new FactoryEconomy();
		loadEcoObjectsTreeAction = new LoadEcoObjectsTreeAction();
		ecoObjectsTree = loadEcoObjectsTreeAction.getTree();
		// The listener is attached to the tree instance the load action returns.
		// getLoadEcoObjectsTreeAction exposes that same action to other code.
		ecoObjectsTree.addMouseListener( new EcoObjectTreeListener() );
		
		loadEcoObjectInfoAction = new LoadEcoObjectInfoAction();
		
		drawAgentDemandAction = new DrawAgentDemandAction();
		calcEquilibriumAction = new CalcEquilibriumAction();
		
		saveDataAction = new SaveDataAction();
		
		refreshButton = new JButton(refreshIcon);
		refreshButton.setToolTipText("Refresh (C+R)");
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The configured folder is resolved against getClass() of this anonymous
				// ActionListener, not of the toolbar.
				baseFolderPath = PathResolver.getResourcePath((String) parametersItem.getAttribute("component[@id='baseFolderPath']"), getClass() );
				// A leading slash before a drive letter is dropped; "/C:/data/" becomes "C:/data/".
				if (baseFolderPath.matches("/[A-Za-z]:.*")) baseFolderPath = baseFolderPath.substring(1);
				String modelRelPath = (String) parametersItem.getAttribute("component[@id='economics.model']");
				// The two strings are joined with no separator, so "C:/data/" plus "eco/model.xml"
				// gives "C:/data/eco/model.xml".
				String ecoCfgFilePath = baseFolderPath + modelRelPath;
				Log.log(3,this.getClass(),"Loading economy file: " + ecoCfgFilePath);
				
				// The factory gets the base folder before the model is loaded, and the new economy
				// is fetched from the factory afterwards.
				economyFactory.setBaseFolderPath(baseFolderPath); // set the base folder path for economy
				economyFactory.loadGeqModel(ecoCfgFilePath);
				economy = economyFactory.getEconomy();
				// The index goes back to 0 because the newly loaded economy may have fewer dates
				// than the previous one.
				period = 0;
				loadEcoObjectsTreeAction.loadEcoObjectsTree(economy);
				drawAgentDemandAction.setEconomy(economy);
				calcEquilibriumAction.setEconomy(economy);
				
				equilibriumInfoItem.setEconomy(economy);
			}
		});
		
		saveButton = new JButton(saveIcon);
		saveButton.setToolTipText("Save");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The base folder is pushed on every click, so Save always uses the folder from
				// the most recent Refresh.
				saveDataAction.setBaseFolderPath(baseFolderPath);
				saveDataAction.backupDataFolder();
			}
		});
		
		goFirstButton = new JButton(goFirstIcon);
		goFirstButton.setToolTipText("First Period");
		goFirstButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				period = 0;
				constructEquilibriumEconomy();
			}
		});
		
		goLastButton = new JButton(goLastIcon);
		goLastButton.setToolTipText("Last Period");
		goLastButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// First, Last, Next and Prev build the equilibrium of their period; they need
				// Refresh to have run first, or economy is null.
				period = economy.getDateCount() - 1;
				constructEquilibriumEconomy();
			}
		});

		goNextButton = new JButton(goNextIcon);
		goNextButton.setToolTipText("Next Period");
		goNextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The index is clamped at the last date: with 5 dates, period 4 stays 4 and that
				// period is rebuilt.
				period = Math.min(period + 1, economy.getDateCount() - 1);
				constructEquilibriumEconomy();
			}
		});
		
		goPrevButton = new JButton(goPrevIcon);
		goPrevButton.setToolTipText("Prev Period");
		goPrevButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The index is clamped at 0, so pressing Prev on the first period rebuilds period
				// 0 again.
				period = Math.max(period - 1, 0);
				constructEquilibriumEconomy();
			}
		});
		
		add(refreshButton);
		add(saveButton);
		addSeparator();
		add(goFirstButton);
		add(goLastButton);
		add(goNextButton);
		add(goPrevButton);

	}

	private class EcoObjectTreeListener extends MouseAdapter { 
		 public void mousePressed(MouseEvent e) {
			TreePath selPath; 
			// Any press with a click count of 2 or more is treated as a double click. The node
			// used is the tree's current selection, not the point under the mouse.
			int count = e.getClickCount();
			// Double click
			if (count >= 2)
			{
				selPath = ecoObjectsTree.getSelectionPath(); 
				if (selPath != null) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)selPath.getLastPathComponent();
					// Each selected node's user object is cast to IEcoObject, so every node in the
					// tree has to carry an eco object.
					IEcoObject ecoObject = (IEcoObject)node.getUserObject();
					String sInfo = loadEcoObjectInfoAction.loadObjectInfo(ecoObject);
					// Set text area
					JTextArea infoArea = (JTextArea) ecoObjectInfoItem.getComponent("component[@id='infoArea']");
					infoArea.setText(sInfo);
					infoArea.revalidate();
					infoArea.repaint();
					// Load tables
					JTable tableBS = (JTable) ecoObjectInfoItem.getComponent("component[@id='tableBS']");
					JTable tableIS = (JTable) ecoObjectInfoItem.getComponent("component[@id='tableIS']");
					// The demand chart uses the economy's start date, not the period chosen with
					// the navigation buttons.
					Date date = economy.getDateStart();
					loadEcoObjectInfoAction.loadFinancialData(ecoObject, FinancialStatementType.BS, tableBS);
					loadEcoObjectInfoAction.loadFinancialData(ecoObject, FinancialStatementType.PL, tableIS);
					// Load canvas
					JPanel panelDemandSupply = (JPanel) ecoObjectInfoItem.getComponent("component[@id='panelDemandSupply']");
					drawAgentDemandAction.drawDemandFunction(ecoObject, date, 250, 200, 20);
					// The previous canvas is removed first, so the panel holds a single scroll
					// pane that fills cell 0,0 in both directions.
					panelDemandSupply.removeAll();
					panelDemandSupply.add( new JScrollPane(drawAgentDemandAction.getCanvasPanel()), 
							new GridBagConstraints(0,0,1,1,100.0,100.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					panelDemandSupply.revalidate();
					gemEconomicsItem.repaint();
					
				}
			}
		}
	}
	
	public ILoadEcoObjectsTreeAction getLoadEcoObjectsTreeAction() {
		return loadEcoObjectsTreeAction;
	}
	
	/**
	 * These package-visible buttons are created only in setToolBar.
	 */
	JButton refreshButton;
	JButton saveButton;
	JButton goFirstButton;
	JButton goLastButton;
	JButton goNextButton;
	JButton goPrevButton;
	
	/**
	 * Builds the equilibrium for the period shown, then fills both equilibrium tables for that same
	 * date.
	 */
	private void constructEquilibriumEconomy() {
		
		// The date list is copied into an ArrayList so it can be indexed; period 2 picks the third
		// date in the list's iteration order.
		Date date = new ArrayList<Date>(economy.getDateList()).get(period);

		calcEquilibriumAction.constructEquilibriumEconomy(date);
		
		equilibriumInfoItem.setTableEquilibriumInfo(date);
		equilibriumInfoItem.setTableAgentDecision(date);
	}

	private ImageIcon getImageIcon(String name) {
		// The image is looked up through the system class loader. A missing image is reported on
		// standard output and yields null, which leaves its button without an icon.
		URL url = ClassLoader.getSystemResource(iconFolderPath + name);
        if (url == null) {
            System.out.println(this.getClass() + ": image " + name + " not found");
            return null;
        } else {
            return new ImageIcon(url);
        }
	}

	/**
	 * These initializers run when the toolbar is constructed, so the icons already exist when
	 * setToolBar creates the buttons.
	 */
	final ImageIcon refreshIcon = getImageIcon("refresh2.gif");
	final ImageIcon saveIcon = getImageIcon("save.gif");
	final ImageIcon goFirstIcon = getImageIcon("go-first.png");
	final ImageIcon goLastIcon = getImageIcon("go-last.png");
	final ImageIcon goNextIcon = getImageIcon("go-next.png");
	final ImageIcon goPrevIcon = getImageIcon("go-previous.png");
	
}
