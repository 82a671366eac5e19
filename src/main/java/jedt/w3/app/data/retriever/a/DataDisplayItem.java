/*
 * Turns a received form response into tabular data and shows it beside the request that produced
 * it. The item listens to the HTML form for "response received" events and to the link tree for
 * "url" and "propertiesFile" changes. The properties file supplies start and end markers and
 * optional column names, which are used to cut the data out of the response. On each response,
 * getTableDataAction extracts the data into the shared table container and the CSV text is shown
 * on the left. The URL and form fields are stored as a "request" table and shown on the right.
 */
package jedt.w3.app.data.retriever.a;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import jedt.w3.iAction.data.retriever.IGetTableDataAction;
import jedt.w3.iApp.data.retriever.a.IDataDisplayItem;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.app.AbstractApplicationItem;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.lib.AttributeChangeEvent;
import jkr.core.utils.Properties;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.guibuilder.lib.component.HTMLFormular;

public class DataDisplayItem extends AbstractApplicationItem  implements IDataDisplayItem {

	private String dataStart;
	private String dataEnd;
	private List<String> colNames;
	private String dataLink;

	/**
	 * Key/value rows of the last request: row 0 holds the URL and the remaining rows hold the form
	 * fields.
	 */
	private String[][] request;
	
	private HTMLFormular htmlFormular;
	private IGetTableDataAction getTableDataAction;
	private IAbstractApplicationItem linkTreeItem;
	
	@TableContainer
	private ITableContainer tableDataContainer;
	
	JPanel displayPanel, leftPanel, rightPanel;
	
	JTextArea dataArea;
	JTable requestTable;
	JScrollPane tableScroll;

	@Override
	public void setDataLink(String dataLink) {
		this.dataLink = dataLink;
	}

	@Override
	public void setHtmlFormular(HTMLFormular htmlFormular) {
		this.htmlFormular = htmlFormular;
		this.htmlFormular.addPropertyChangeListener(this);
	}

	@Override
	public void setTableDataContainer(ITableContainer tableDataContainer) {
		this.tableDataContainer = tableDataContainer;		
	}

	@Override
	public void setGetTableDataAction(IGetTableDataAction getTableDataAction) {
		this.getTableDataAction = getTableDataAction;		
	}
	
	@Override
	public void setLinkTreeItem(IAbstractApplicationItem linkTreeItem) {
		this.linkTreeItem = linkTreeItem;
		this.linkTreeItem.addAttributeChangeListener(this);
	}
	

	@Override
	public void setPropertiesFile(String filePath) {
	
		String propertiesFilePath = PathResolver.getResourcePath(filePath, getClass());
		
		Properties properties = new Properties();
		try {
		
			properties.load(propertiesFilePath);
			
			// The sequence "&eq;" in the markers is turned back into a real equals sign here.
			dataStart = properties.getProperty("dataStart").replaceAll("&eq;", "=");
	        dataEnd = properties.getProperty("dataEnd").replaceAll("&eq;", "=");
	        String strColNames = properties.getProperty("colNames");
		
	        // A missing or empty colNames leaves colNames null and returns early; dataStart and
	        // dataEnd are already set by then.
	        if (strColNames==null || strColNames.equals("")) {
	        	colNames = null;
	        	return;
	        }
	        
	        String[] colNameArray = strColNames.split(",");
	        
	        colNames = new ArrayList<String>();
	        for (String colName : colNameArray) {
	        	colNames.add(colName.trim());	        	
	        }		
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void setApplicationItem() {
		
		/// components
		
		displayPanel = new JPanel(new GridBagLayout());
		leftPanel = new JPanel(new GridBagLayout());
		rightPanel = new JPanel(new GridBagLayout());
		
		//////
		
		dataArea = new JTextArea();
		leftPanel.add(new JScrollPane(dataArea), new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		displayPanel.add(leftPanel, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		displayPanel.add(rightPanel, new GridBagConstraints(1, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}
	
	@Override
	public JPanel getPanel() {
		return displayPanel;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		
		// Only events whose name contains "response received" are handled, and a result without a
		// "response" entry is ignored.
		if (! e.getPropertyName().contains("response received"))
			return;
		
		Map<String, String> data = htmlFormular.getResult();
		
		if (data == null)
			return;
		
		String response = data.get("response");
		
		if (response == null)
			return;
		
		displayResponseData(response);
		int n = data.size();
		// The array has one row per map entry, with the "response" entry's slot taken by the url
		// row: for the keys response, q and page, n is 3 and the rows are url, q and page.
		request = new String[n][2];
			request[0][0] = "url";
			request[0][1] = dataLink;
		int i = 1;
		for (String key : data.keySet()) {
			if (!key.equals("response")) {
				request[i][0] = key;
				request[i][1] = data.get(key);
				i++;
			}
		}
		
		// The request is stored in the container before the on-screen table is rebuilt.
		addRequestTable();
		displayRequestData(request);
		repaint();		
	}
	
	@Override
	public void attributeChanged(AttributeChangeEvent e) {
		
		// LinkTreeItem fires "url" before "propertiesFile", so dataLink is already current when
		// the properties are reloaded.
		if (e.getName().equals("url"))
			dataLink = e.getAttributeNew();
		
		if (e.getName().equals("propertiesFile")) {
			String propertiesFilePath = e.getAttributeNew();
			setPropertiesFile(propertiesFilePath);
		}
	}
	
	
	private void displayResponseData(String response) {
		
		getTableDataAction.setTableDataContainer(tableDataContainer);
		getTableDataAction.setColNames(colNames);
		// Markers and response are all lower-cased, so finding the markers does not depend on
		// letter case.
		getTableDataAction.setDataStartKey(dataStart.toLowerCase());
		getTableDataAction.setDataEndKey(dataEnd.toLowerCase());
		getTableDataAction.setResponse(response.toLowerCase());
		getTableDataAction.actionPerformed(null);

		dataArea.setText(getTableDataAction.getStrCsvData());
	}
	
	private void displayRequestData(String[][] request) {
		
		// The previous table is removed first, so only the latest request occupies the right
		// panel's single cell.
		if (tableScroll != null) {
			rightPanel.remove(tableScroll);
		}
		
	    requestTable = new JTable(request, new String[] {"key", "value"});		
	    tableScroll = new JScrollPane(requestTable);
		rightPanel.add(tableScroll, 
				new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}
	
	private void addRequestTable() {
		
		if (request == null)
			return;
		
		List<String> keyList = new ArrayList<String>();
		List<String> valueList = new ArrayList<String>();
		
		for (int i=0; i < request.length; i++) {
			keyList.add(request[i][0]);
			valueList.add(request[i][1]);	
		}
		
		List<String> colNames = Arrays.asList(new String[] {"key", "value"});
		
		// The data is passed as one list per column, keys first and then values, to match the two
		// column names.
		List<List<String>> data = new ArrayList<List<String>>();
		data.add(keyList);
		data.add(valueList);
		
		ITableElement<String> table = tableDataContainer.setNewTableElement("request", colNames, data);
		// dataLink holds the value from the last "url" event or from setDataLink.
		table.setRelativePath(dataLink);
	}
}
