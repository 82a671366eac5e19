package jkr.datalink.app.component.table.explorer.csvfolder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.datalink.app.component.table.explorer.TableExplorerItem;
import jkr.datalink.iApp.component.table.explorer.csvfolder.IFolderExplorerItem;
import jkr.datalink.iLib.data.component.table.ICsvFolder;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 * A class of explorer item to browse a folder that contains csv files.
 * 
 * <p> TODO: </p>
 * <p> refactoring to refer an interface name or a suffix string of files. </p>
 */
public class FolderExplorerItem extends TableExplorerItem implements IFolderExplorerItem {
	
	@TableContainer
	private ICsvFolder csvFolder;
	
	JPanel topPanel;
	JPanel bottomPanel;
	
	@ContextInputLabel(configPath = "resources/jkr/datalink/app/component/table/explorer/csvfolder/Param.xml",
			valign = 1)
	JLabel lParams;
	JButton bRefresh;

	// implemented method
	public void setTableContainer(ITableContainer tableDataContainer) {
		// Throws ClassCastException unless the container is an ICsvFolder.
		this.csvFolder = (ICsvFolder) tableDataContainer;
		this.setTableExplorerActions();
	}
	
	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		this.lParams = new JLabel("Parameters");
		this.topPanel = new JPanel(new GridBagLayout());
		this.topPanel.add(lParams, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
		this.explorerPanel.add(this.topPanel, BorderLayout.NORTH);
		
		this.bRefresh = new JButton("refresh"); 
		this.bottomPanel = new JPanel(new GridBagLayout());
		this.bottomPanel.add(this.bRefresh, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		this.explorerPanel.add(this.bottomPanel, BorderLayout.SOUTH);
		
		this.bRefresh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runApplicationItem();
				repaint();
			}
		});
	}
	
	/**
	 * {@inheritDoc}
	 * Set up a table data container by configure attribute holders in the component mapping tree.
	 * Set up a data explorer by the tree model of data container.
	 */
	public void runApplicationItem() {
		// All three attributes come from the component mapping filled by the Param.xml inputs;
		// each cast is unchecked and a missing entry reaches the folder as null.
		String delimiter = (String)this.getAttribute("/component[@id='delimiter']");
		String charsetName = (String)this.getAttribute("/component[@id='charset']");
		String folderPath = (String)this.getAttribute("/component[@id='browse']");
		
		// Delimiter and charset are set before the path so the folder reads files with the current
		// settings when the explorer is built.
		csvFolder.setDelimiter(delimiter);
		csvFolder.setCharsetName(charsetName);
		csvFolder.setFolderPath(folderPath);
		
		// Must run after the folder is configured, because the explorer tree is built from the
		// container.
		super.setTableExplorer();
	}

	@Override
	public ICsvFolder getTableContainer() {
		return this.csvFolder;
	}
	
	@Override
	public String getFolderName() {
		// Fails with NullPointerException if no container was set.
		return this.csvFolder.getFolderName();
	}
}
