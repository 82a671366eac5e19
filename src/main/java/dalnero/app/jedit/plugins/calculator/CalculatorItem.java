package dalnero.app.jedit.plugins.calculator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jkr.core.utils.Properties;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.factory.table.ViewTableContainerItemFactory;
import jkr.datalink.app.input.ParametersItem;
import jkr.datalink.iAction.component.table.viewer.IViewTableGraph3d;
import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableGraphItem;
import jkr.datalink.iApp.factory.table.IViewTableContainerItemFactory;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.lib.data.component.table.AppTableGroup;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.lib.draw3d.PlotIt3D;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.calculator.IConsole;

import dalnero.action.jmc.view.ViewDataAction;
import dalnero.app.jedit.plugins.console.ConsoleItem;
import dalnero.app.jmc.ViewDataItem;
import dalnero.iAction.jmc.IViewDataAction;

/**
 * The default class to implement a GUI calculator panel.
 *
 */
@SuppressWarnings("serial")
public class CalculatorItem extends JPanel {

	protected CalculatorToolBar calculatorToolBar;
	protected Class<CalculatorToolBar> calculatorToolBarClass;
	protected IParametersItem parametersItem;
	protected String panelXmlFilePath =
			"resources/dalnero/app/jedit/plugins/calculator/Calculator.xml";
	protected String propertiesFilePath =
			"resources/dalnero/app/jedit/plugins/calculator/Calculator.properties";
	protected IPanelBuilderKR09 panelBuilder;
	protected ViewDataItem viewDataItem;
	protected ITableContainer tableDataContainer;
	protected JComboBox<String> relCodePathBox, codeNameBox;
	protected MyDrawable3D myDrawable3D;
	protected IConsole console;
	protected int width = 800, height = 370;

	public CalculatorItem() {
		super();
		this.setLayout(new GridBagLayout());
		this.myDrawable3D = new PlotIt3D();
	}

	//Setters and getters

	/**
	 * 
	 * @param calculatorToolBarClass
	 */
	public void setCalculatorToolBarClass(
			final Class<? extends CalculatorToolBar>
	calculatorToolBarClass) {
		// This unchecked cast lets newInstance build a subclass of the tool bar.
		this.calculatorToolBarClass =
				(Class<CalculatorToolBar>) calculatorToolBarClass;
	}

	/**
	 * 
	 * @param panelXMLFilePath
	 */
	public void setPanelXmlFilePath(final String panelXMLFilePath) {
		this.panelXmlFilePath = panelXMLFilePath;
	}

	/**
	 * sets the JEDIT Console so that statements can be printed to the jedit
	 * console.
	 * 
	 * @param consoleItem
	 */
	public void setConsoleItem(final ConsoleItem consoleItem) {
		// This needs calculatorToolBar, so it may only be called after setCalculatorItem.
		final ICalculator calculator = this.calculatorToolBar.getCalculator();
		this.console = calculator.getConsole();
		final JTextArea consoleTextArea = consoleItem.getConsoleTextArea();
		this.console.setConsoleTextArea(consoleTextArea);
		this.myDrawable3D.setConsoleTextArea(consoleTextArea);
	}

	/**
	 * 
	 * @param propertiesFilePath
	 */
	public void setPropertiesFilePath(final String propertiesFilePath) {
		this.propertiesFilePath = propertiesFilePath;
	}

	/**
	 * 
	 * @param myDrawable3D
	 */
	public void setMyDrawable3D(final MyDrawable3D myDrawable3D) {
		this.myDrawable3D = myDrawable3D;
	}

	/**
	 * 
	 * @return
	 */
	public CalculatorToolBar getCalculatorToolBar() {
		return this.calculatorToolBar;
	}

	//Do calculator

	public void setCalculatorItem() {

		//set parameters item
		this.parametersItem = new ParametersItem();
		this.parametersItem.setAddStatusPanel(false);

		//configure the item
		this.panelXmlFilePath =
				PathResolver.getResourcePath(this.panelXmlFilePath, this.getClass());
		this.propertiesFilePath = 
				PathResolver.getResourcePath(this.propertiesFilePath, this.getClass());
		this.panelBuilder = new PanelBuilderKR09_A();
		this.panelBuilder.setPanelXmlFilePath(this.panelXmlFilePath);
		this.panelBuilder.setPropertiesFromFile(this.propertiesFilePath);
		this.parametersItem.setPanelBuilder(this.panelBuilder);

		//set scroll pane item
		this.parametersItem.setApplicationItem();

		//add scroll pane
		this.add(new JScrollPane(this.parametersItem.getPanel()),
				new GridBagConstraints(0, 1, 1, 1, 100, 100, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		//configure the parameters panel
		this.setParametersPanel();

		//add data view panel
		this.setViewDataPanel();

		//add canvas panel within MyDrawablePanel
		this.setMyDrawablePanel();

		//set tool bar for the parent window
		if (this.calculatorToolBarClass != null) {
			try {
				// If newInstance fails the tool bar stays null, and setCalculatorToolBar then
				// throws.
				this.calculatorToolBar = this.calculatorToolBarClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			this.calculatorToolBar = new CalculatorToolBar();
		}
		this.setCalculatorToolBar();
	}

	/**
	 * Intentionally empty.
	 */
	public void updateVariableTable() {
	}

	/**
	 * Add a listener to allow the user to select a folder followed by a
	 * jmc program within that folder.
	 */
	private void setParametersPanel() {
		//get the code path and file name components representing folder and name
		this.relCodePathBox = (JComboBox<String>)
				this.parametersItem.getComponent("/component[@id='relCodeFolderPath']");
		this.codeNameBox = (JComboBox<String>)
				this.parametersItem.getComponent("/component[@id='codeFileName']");

		//add actionlistener to the code folder path box
		this.relCodePathBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				//concatenate the base code path to get the full code folder path
				final String baseFolderUrl = PathResolver.getResourcePath(
						(String) parametersItem.getAttribute(
								"/component[@id='baseCodeFolderUrl']"),
						this.getClass());
				final String relFolderUrl = (String) relCodePathBox.getSelectedItem();
				final String folderPath = PathResolver.concatPaths(baseFolderUrl,
						relFolderUrl);
				final File parent = new File(folderPath);
				// A missing folder, or one that is a file, leaves the name list as it was.
				if ((parent.exists() == false) || (parent.isDirectory() == false)) {
					return;
				}

				//iterate over each file names and sub-folders
				final List<String> paths = new ArrayList<String>();
				// Each top-level child is listed under its own name; a direct child file gets no
				// folder prefix, and a subfolder prefixes its own name, as in "sub/a.jmc".
				for (final File child : parent.listFiles()) {
					final List<String> _paths = getCodeFilePath(child, "");
					paths.addAll(_paths);
				}

				//now add these paths to the file name list box (remove existing files)
				codeNameBox.removeAllItems();
				for (final String path : paths) {
					codeNameBox.addItem(path);
				}

				// repaint the parameters panel
				parametersItem.repaint();
			}
		});

		//add full (relative) path and file name selection list from the properties
		final String relFolderUrl = (String)
				this.parametersItem.getAttribute("/component[@id='relCodeFolderPath']");
		// Choosing the folder here fires the listener above, which fills the name list before the
		// default name is selected from it.
		this.relCodePathBox.setSelectedItem(relFolderUrl);

		//now add the default file name selected
		final Properties properties = this.panelBuilder.getProperties();
		final String codeFileName =
				properties.getProperty("/component[@id='codeFileName']");
		this.codeNameBox.setSelectedItem(codeFileName);

	}

	private void setViewDataPanel() {

		// configure item to hold dynamic variable data
		// create a table container to hold the variable tables
		this.tableDataContainer = new AppTableGroup();

		// create an action to view the variable data
		final IViewDataAction viewDataAction = new ViewDataAction();
		viewDataAction.setTableContainer(this.tableDataContainer);
		final IViewTableContainerItemFactory viewTableContainerItemFactory =
				new ViewTableContainerItemFactory();

		// init the action item
		this.viewDataItem = new ViewDataItem();
		this.viewDataItem.setViewDataAction(viewDataAction);
		this.viewDataItem.setViewTableContainerItemFactory(
				viewTableContainerItemFactory);
		this.viewDataItem.setApplicationItem();

		//add the button panel which includes actions (save, clear, ..) to the output panel
		final JPanel viewDataPanel = (JPanel) parametersItem.getComponent(
				"/component[@id='outputPanel']");
		viewDataPanel.add(this.viewDataItem.getPanel(),
				new GridBagConstraints(1, 1, 1, 1, 100, 100, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void setMyDrawablePanel() {
		// configure the MyDrawable component on the canvas panel
		final IViewTableContainerItem viewTableContainerItem =
				this.viewDataItem.getViewTableContainerItem();
		final IViewTableGraphItem viewTableGraphItem =
				viewTableContainerItem.getViewTableGraphItem();
		// set the image canvas
		final MyDrawable2D myDrawable2D = (MyDrawable2D) 
				viewTableGraphItem.getAttribute("/component[@id='myDrawable2D']");
		// The 2D canvas is set to the default 800 by 370.
		myDrawable2D.setCanvasSize(this.width, this.height);

		// set the graph view action
		final IViewTableGraph3d viewTableGraph3dAction =
				viewTableGraphItem.getViewTableGraph3dAction();

		// get the panet to add the drawable to
		final JPanel centerPanel = (JPanel) 
				viewTableGraphItem.getComponent("/component[@id='canvasPanel']");

		// set the drawable and pack the parent container
		viewTableGraph3dAction.setMyDrawable3D(this.myDrawable3D);
		// The canvas is sized from the drawable, so setMyDrawable3D has to be called before
		// setCalculatorItem for a replacement to take effect.
		viewTableGraph3dAction.setCanvasPanel(centerPanel,
				this.myDrawable3D.getWidth(), this.myDrawable3D.getHeight());
	}

	private void setCalculatorToolBar() {
		//init the calculator
		this.calculatorToolBar.setParameterItem(this.parametersItem);
		this.calculatorToolBar.setViewDataItem(this.viewDataItem);
		this.calculatorToolBar.setParentItem(this);
		this.calculatorToolBar.setToolBar();

		// add the tool bar to the external panel
		this.add(this.calculatorToolBar,
				new GridBagConstraints(0, 0, 1, 1, 100, 0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Get a list of folder-based paths to jmc files given the relative path
	 * of file names starting from the parent folder
	 * @param parent The parent path to all sub-folders and files
	 * @param relPath  The path relative to the parent path
	 * @return The list of codes
	 */
	private List<String> getCodeFilePath(final File parent, 
			final String relPath) {
		final List<String> paths = new ArrayList<String>();
		// Each folder adds its own name and a slash to the prefix before going down a level; for
		// instance x.jmc in folder b under a gives "a/b/x.jmc".
		if (parent.isDirectory()) {
			for (final File child : parent.listFiles()) {
				final List<String> _paths = 
						this.getCodeFilePath(child, relPath + parent.getName() + "/");
				for (final String _path : _paths) {
					paths.add(_path);
				}
			}
			return paths;
		}
		final String name = parent.getName();
		// now add a relative path of name in case of folder-based codes
		if (name.endsWith(".jmc") || name.endsWith(".txt")) {
			paths.add(relPath + name);
		}

		return paths;
	}
}
