package torralia.finance.IFRS9.geq.app.jedit.plugins.calculator;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import jkr.core.utils.Properties;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.factory.table.ViewTableContainerItemFactory;
import jkr.datalink.app.input.ParametersItem;
import jkr.datalink.iApp.factory.table.IViewTableContainerItemFactory;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.lib.data.component.table.AppTableGroup;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;

import dalnero.action.jmc.view.ViewDataAction;
import dalnero.app.jmc.ViewDataItem;
import dalnero.iAction.jmc.IViewDataAction;

/**
 *
 * <p> Title: OutputItem </p>
 *
 * <p> Description: Display output. </p>
 *
 *
 */

public class OutputItem extends ParametersItem {
	
	//-------------------------------------------------------------------
	// Instance Variables
	//-------------------------------------------------------------------

	//	panel xml file path
	private String panelXmlFilePath = 
		"resources/torralia/finance/geqmodel/app/plugins/calculator/Output.xml";

	/**
	 * The properties path is passed as written and is not run through PathResolver, unlike the XML
	 * path.
	 */
	private String propertiesFilePath = 
		"resources/torralia/finance/geqmodel/app/plugins/calculator/Output.properties";

	// view data item
	private ViewDataItem viewDataItem;

	// output text area
	private JTextArea areaViewOutput;
	
	// view objects panel
	private JPanel panelViewObjects;

    // output classified by classNames (tables, list, maps, vectors, matrices and graphs)
    private ITableContainer tableDataContainer;

    //	Relative code path
  	private JComboBox<String> relCodePathBox;
  	
  	//	code names
  	private JComboBox<String> codeNameBox;
  	
  	//-------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------

	/**
	 * Constructor.
	 */
	public OutputItem() {
		super();
		this.addStatusPanel = false;
		this.setOutputItem();
	}

	//-------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------

	/**
	 * get view data item
	 * @return view data item
	 */
	public ViewDataItem getViewDataItem() {
		return this.viewDataItem;
	}

	/**
	 * Sets or appends the run output text.
	 */
	public void setRunCodeOutput(String out, boolean append) {
		//	get text
		String _out = append ? this.areaViewOutput.getText() : "";
		// With append false the area is replaced; with true the new text is added after the
		// current contents.
		this.areaViewOutput.setText(_out+out);
	}
	
	//-------------------------------------------------------------------
	// Private Methods 
	//-------------------------------------------------------------------
	
	/**
	 * Set output item
	 */
	private void setOutputItem() {

		//  panel
		this.panelXmlFilePath = PathResolver.getResourcePath(this.panelXmlFilePath,this.getClass());
		this.panelBuilder  = new PanelBuilderKR09_A();
		this.panelBuilder.setPanelXmlFilePath(this.panelXmlFilePath);
		// Properties are loaded before setApplicationItem so the built components can use their
		// values, which setParametersPanel later reads back.
		this.panelBuilder.setPropertiesFromFile(this.propertiesFilePath);
		
        // set application item
        super.setApplicationItem();

        // set/add components
        this.setParametersPanel();

        // Get Panels (JPanel) created according to panelXmlFilePath
        this.areaViewOutput = (JTextArea) this.getComponent("component[@id='areaViewOutput']");
        this.panelViewObjects = (JPanel) this.getComponent("component[@id='panelViewObjects']");
        
        // Add Table Data Item
        this.tableDataContainer = new AppTableGroup();

		IViewDataAction viewDataAction = new ViewDataAction();
		viewDataAction.setTableContainer(this.tableDataContainer);
        
        IViewTableContainerItemFactory viewTableContainerItemFactory = 
        		new ViewTableContainerItemFactory();
        
        //	view data item
        this.viewDataItem = new ViewDataItem();
        // The action has to be in place before setApplicationItem builds the item that uses it.
        this.viewDataItem.setViewDataAction(viewDataAction);
        this.viewDataItem.setViewTableContainerItemFactory(viewTableContainerItemFactory);
        this.viewDataItem.setApplicationItem();

		// The view panel goes in column 1, row 1 of the panel from Output.xml, and takes spare
		// width with weightx 70.
		this.panelViewObjects.add(this.viewDataItem.getPanel(), new GridBagConstraints(1, 1, 1, 1, 70.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

	}
	
	/**
	 *	Sets data parameters panel
	 */
	private void setParametersPanel() {

		// sets relative code path box
        this.relCodePathBox = (JComboBox<String>) this.getComponent("component[@id='relCodeFolderPath']");

		this.codeNameBox = (JComboBox<String>) this.getComponent("component[@id='codeFileName']");

		//	add action listener to code path box
		this.relCodePathBox.addActionListener
		(new ActionListener() {
			public void actionPerformed( final ActionEvent e ) {
				
				// The folder is rebuilt on every selection change from the base URL attribute and
				// the chosen relative path.
				String baseFolderUrl = PathResolver.getResourcePath(
						(String)getAttribute("component[@id='baseCodeFolderUrl']")
						,getClass());
				String relFolderUrl = (String)OutputItem.this.relCodePathBox.getSelectedItem();
				
				//	concat path
				String folderPath = PathResolver.concatPaths(baseFolderUrl,relFolderUrl);
				
				//	get folder files
				File parent = new File(folderPath);
				// A missing folder, or one that is not a directory, leaves the file list as it was
				// instead of clearing it.
				if (parent.exists() && parent.isDirectory()) {
					//	paths
					List<String> paths = new ArrayList<String>();
					
					//	get file path list
					File[] files = parent.listFiles();

					//	process each file
					for (File child : files) {
						//	get code file paths
						List<String> _paths = getCodeFilePath(child,"");
						
						//	append paths
						paths.addAll(_paths);
					}
					
					//	remove all items in codeNameBox
					codeNameBox.removeAllItems();
					
					//	add paths to code name box
					for (String path : paths) {
						codeNameBox.addItem(path);
					}
					
					//	repaint
					OutputItem.this.repaint();
				}
			}
		});

		//	get relative folder path
		String relFolderUrl = (String)getAttribute("component[@id='relCodeFolderPath']");
		// Setting the selection fires the listener above, which fills codeNameBox; the saved file
		// name is selected only after that, so it can match an item.
		this.relCodePathBox.setSelectedItem(relFolderUrl);
		
		//	get properties
		Properties properties = this.panelBuilder.getProperties();
		String codeFileName = properties.getProperty("component[@id='codeFileName']");
		this.codeNameBox.setSelectedItem(codeFileName);
	}

	/**
	 * Contain list of paths to code files
	 * @param parent
	 * @return list of paths to code files
	 */
	private List<String> getCodeFilePath(File parent, String relPath) {
		List<String> paths = new ArrayList<String>();
		// Folders are searched recursively; each nested file's path is prefixed with its folder
		// names joined by "/". For example, a/b/x.jmc under a top-level entry "a" gives
		// "a/b/x.jmc".
		if (parent.isDirectory()) {
			//	get file path list
			File[] files = parent.listFiles();

			//	process each file
			for (File child : files) {
				List<String> _paths = 
						getCodeFilePath(child,relPath+parent.getName()+"/");
				for (String _path : _paths) {
					paths.add(_path);
				}
			}
			return paths;
		}
		else {
			String name = parent.getName();
			// Only .jmc and .txt files are listed; the check is case-sensitive, so "X.JMC" is left
			// out.
			if (name.endsWith(".jmc") || name.endsWith(".txt")) {
				paths.add(relPath+name);
			}
			return paths;
		}
	}
	
}
