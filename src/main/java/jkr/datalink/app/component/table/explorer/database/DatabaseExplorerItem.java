/*
 * Reads connection settings from this item's attributes, passes them to a database catalog and
 * then rebuilds the table explorer from it. setTableContainer must first supply an IDbCatalog,
 * because the refresh button and runApplicationItem both work on that catalog. A query assistant
 * is created from a class named in the "driver.class" attribute. If loading that class fails, the
 * stack trace is printed and the other settings are still applied.
 */
package jkr.datalink.app.component.table.explorer.database;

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
import jkr.datalink.iAction.database.ISqlQueryAssistant;
import jkr.datalink.iApp.component.table.explorer.database.IDatabaseExplorerItem;
import jkr.datalink.iLib.data.component.table.IDbCatalog;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 * A class of explorer item to browse data tables in a database.
 */
public class DatabaseExplorerItem extends TableExplorerItem 
	implements IDatabaseExplorerItem {
	
	private String host;
	private String user;
	private String password;
	private String database;
	private int port;
	
	@TableContainer
	private IDbCatalog dbCatalog;
	
	JPanel topPanel;
	JPanel bottomPanel;
	
	@ContextInputLabel(configPath = "resources/jkr/datalink/app/component/table/explorer/database/ParamMysql.xml",
			valign = 1)
	JLabel lParams;
	JButton bRefresh;
	
	
	/**
	 * Unlike setTableContainer, this sets the catalog without calling setTableExplorerActions.
	 */
	public void setTableDataContainer(IDbCatalog dbCatalog) {
		this.dbCatalog = dbCatalog;
	}
	
	public void setTableContainer(ITableContainer tableDataContainer) {
		// Throws ClassCastException if the given container is not an IDbCatalog.
		this.dbCatalog = (IDbCatalog) tableDataContainer;
		this.setTableExplorerActions();
	}
	
	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		this.lParams = new JLabel("Parameters");
		this.topPanel = new JPanel(new GridBagLayout());
		this.topPanel.add(lParams, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
		this.explorerPanel.add(this.topPanel, BorderLayout.NORTH);
		
		this.bRefresh = new JButton("refresh"); 
		this.bottomPanel = new JPanel(new GridBagLayout());
		this.bottomPanel.add(this.bRefresh, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
		this.explorerPanel.add(this.bottomPanel, BorderLayout.SOUTH);
		
		this.bRefresh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The catalog is cleared before the settings are read again and the explorer is
				// rebuilt.
				dbCatalog.clearContainer();
				runApplicationItem();
				repaint();
			}
		});
	}
	
	public void runApplicationItem() {
		
		this.host = (String) this.getAttribute("host");
		// A missing or non-numeric "port" attribute makes parseInt throw NumberFormatException.
		// That ends the method before anything is set on the catalog.
		this.port = Integer.parseInt((String) this.getAttribute("port"));
		this.user = (String) this.getAttribute("user");
		this.password = (String) this.getAttribute("password");
		this.database = (String) this.getAttribute("database");
		
		try{
			@SuppressWarnings("unchecked")
			Class<? extends ISqlQueryAssistant> sqlQueryClass = (Class<? extends ISqlQueryAssistant>) Class
					.forName((String) this.getAttribute("driver.class"));
			dbCatalog.setSqlQueryAssistant(sqlQueryClass.newInstance());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		dbCatalog.setHost(host);
		dbCatalog.setPort(port);
		dbCatalog.setUser(user);
		dbCatalog.setPassword(password);
		dbCatalog.setDatabase(database);
		
		// The explorer is built only after every setting has reached the catalog.
		super.setTableExplorer();
	}

	@Override
	public ITableContainer getTableContainer() {
		return this.dbCatalog;
	}
}
