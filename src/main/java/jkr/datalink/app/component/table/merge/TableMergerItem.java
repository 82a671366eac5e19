/*
 * Loads merge settings from an XML config file, shows the table, new-table and key lists in
 * editable text areas, and runs index building or table merging through an ITableMerger on
 * background threads. setApplicationItem must run after the setters, because it parses the file at
 * inputConfigFilePath and then pushes the parsed lists into the merger. The item's attributes and
 * the MySQL assistant owned by the merger share the connection and table-name state: setParameters
 * copies the assistant values into attributes, and setDbConnectionParameters and setTableNames
 * copy them back. The load and save buttons read and write the same file format through
 * loadInputParameters and setConfigFileData.
 */
package jkr.datalink.app.component.table.merge;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jkr.core.app.AbstractApplicationItem;
import jkr.core.utils.DomUtils;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iAction.database.mysql.IMySqlQueryAssistant;
import jkr.datalink.iAction.file.load.ILoadFile;
import jkr.datalink.iAction.file.save.ISaveFile;
import jkr.datalink.iApp.component.table.merge.ITableMergerItem;
import jkr.datalink.iLib.data.component.table.IDbTable;
import jkr.datalink.iLib.table.merge.ITableMerger;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <p>Class: TableMergerItem</p>
 * <p>Description: loads the merge config file, lets the user edit table and key lists, builds the index table and merges tables</p>  
 *
 */
public class TableMergerItem extends AbstractApplicationItem implements ITableMergerItem {

	/** config file path */
	private String 			inputConfigFilePath;
	/**
	 * Provides the MySQL assistant whose connection values are read and written here, and does the
	 * index and merge work.
	 */
	private ITableMerger	tableMerger;
	/**
	 * Target table for mergeTables; set from the tableNames element of the config file or from the
	 * mergedTable attribute.
	 */
	private String			mergedTableName;
	private String			indexTableName;
	/**
	 * Key column names; replaced by a new list on each config load and by a fixed-size
	 * Arrays.asList list each time the text area is read.
	 */
	private List<String>	tableKeyList;
	/**
	 * Source table names; read the same way as tableKeyList.
	 */
	private List<String>	tableNameList;
	/**
	 * Replacement table names, read from the middle text area; the index builder never reads them.
	 */
	private List<String>	tableNameNewList;
	/**
	 * Only its runtime class is used, passed to the merger in setApplicationItem.
	 */
	private IDbTable		dbTable;
	/**
	 * Stays true unless a buildIndex attribute other than "1" is read from the file or the item
	 * attributes.
	 */
	private boolean			boolBuildIndex = true;
	/**
	 * Opens the config file; its path is taken over as inputConfigFilePath after each load.
	 */
	private ILoadFile 		loadFileAction;
	private ISaveFile 		saveFileAction;
	/**
	 * Holds only the most recently started index thread; each click creates a new one.
	 */
	private Thread			indexBuilderThread;
	private Thread			tableMergerThread;

	@Override
	public void setApplicationItem() {
		// Parsing comes first, because the list fields are still null until loadInputParameters
		// fills them.
		loadInputParameters();
		tableMerger.setDbTableClass(dbTable.getClass());
		tableMerger.setTableKeyList(tableKeyList);
		tableMerger.setTableNameList(tableNameList);
		tableMerger.setTableNameNewList(tableNameNewList);
		// Runs only after the class and all three lists are handed over, so set() sees the parsed
		// config.
		tableMerger.set();
		setInputPanel();
		setControlPanel();
		setStatusPanel();
		setMainPanel();
	}
	
	@Override
	public JPanel getPanel() {	return mainPanel;	}
	
	@Override
	public void repaint() {
	}

	@Override
	public void setInputConfigFilePath(String inputConfigFilePath) {
		// Resolves the path against this class's resources; call this before setLoadFileAction and
		// setSaveFileAction, which copy the path when they are set.
		this.inputConfigFilePath = PathResolver.getResourcePath(inputConfigFilePath, getClass());
		
	}
	
	@Override
	public void setTableMerger(ITableMerger tableMerger) {
		this.tableMerger = tableMerger;
		
	}

	@Override
	public void setDbTable(IDbTable dbTable) {
		this.dbTable = dbTable;
		
	}

	@Override
	public void setLoadFileAction(ILoadFile loadFileAction) {
		this.loadFileAction = loadFileAction;
		// Copies the current config path, so a null path here means setInputConfigFilePath was not
		// called first.
		this.loadFileAction.setFilePath(inputConfigFilePath);
	}

	@Override
	public void setSaveFileAction(ISaveFile saveFileAction) {
		this.saveFileAction = saveFileAction;
		this.saveFileAction.setFilePath(inputConfigFilePath);
	}

	@Override
	public void buildTableIndex() {
		// The index table name is captured now, but the table and key lists are re-read from the
		// text areas when the thread runs.
		this.indexBuilderThread = new Thread(new IndexBuilderThread(tableMerger, indexTableName));
		// A daemon thread does not keep the JVM alive if the window closes mid-run.
		this.indexBuilderThread.setDaemon(true);
		this.indexBuilderThread.start();
	}

	@Override
	public void mergeTables() {
		// Both table names are captured at click time, after setTableNames has refreshed them from
		// the attributes.
		this.tableMergerThread = new Thread(new TableMergerThread(tableMerger, mergedTableName, indexTableName));
		this.tableMergerThread.setDaemon(true);
		this.tableMergerThread.start();
	}

	@Override
	public void setParameters() {
		IMySqlQueryAssistant mySqlAssistant = this.tableMerger.getMySqlAssistant();
		// The host value is stored under the attribute key "localhost", and
		// setDbConnectionParameters reads it back from that same key.
		this.setAttribute("localhost", 		mySqlAssistant.getHost());
		this.setAttribute("port", 			mySqlAssistant.getPort() + "");
		this.setAttribute("user", 			mySqlAssistant.getLogin());
		this.setAttribute("password", 		mySqlAssistant.getPassword());
		this.setAttribute("database", 		mySqlAssistant.getDatabaseName());
		this.setAttribute("indexTable", 	this.indexTableName);
		this.setAttribute("mergedTable", 	this.mergedTableName);
		// Encodes the flag as "1" or "0", the same form the config file and setTableNames expect.
		this.setAttribute("buildIndex", 	(this.boolBuildIndex ? "1" : "0"));
	}

	/**
	 * set input parameters from the config file
	 */
	private void loadInputParameters() {
		// Fresh lists on every call, so reloading a file replaces the earlier entries instead of
		// appending to them.
		tableKeyList 	= new ArrayList<String>();
		tableNameList 	= new ArrayList<String>();
		tableNameNewList 	= new ArrayList<String>();

		InputStream fs = null;	try {
			// A missing file throws FileNotFoundException here, outside the inner try, so the
			// outer IOException handler reports it.
			fs = new FileInputStream(inputConfigFilePath);
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// External entities and external DTD loading are switched off before the parser is
				// built.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	            DocumentBuilder builder = factory.newDocumentBuilder();

	            Document document = builder.parse(fs);
	            
	            Element appElement = document.getDocumentElement();
	            
	            // Only element children of the root are visited; each is cast to Element and
	            // matched by tag name, and unknown tags are skipped.
	            NodeList topNodesList = DomUtils.getNonTextChildNodes(appElement);

	            int nitems = topNodesList.getLength();
	            
	            for (int i = 0; i < nitems; i++){
	            	Element nodeElement = (Element) topNodesList.item(i);

	            	NamedNodeMap attrs = nodeElement.getAttributes();

	            	if (nodeElement.getNodeName().equals("connectionParam")){

	            		// Connection values go straight into the merger's assistant rather than
	            		// into fields of this class.
	            		IMySqlQueryAssistant mySqlAssistant = this.tableMerger.getMySqlAssistant();

	            		for (int j = 0; j < attrs.getLength(); j++) {
	            			Attr attr = (Attr) attrs.item(j);
	
	            			String attr_name = attr.getName();
	            			String attr_val = attr.getValue();

	            			// Attribute names in the file are host, port, user, password and
	            			// database; others are ignored.
	            			if (attr_name.equals("host")) 
	            				mySqlAssistant.setHost(attr_val);
	            			else if (attr_name.equals("port")) 
	            				mySqlAssistant.setPort(attr_val);
	            			else if (attr_name.equals("user")) 
	            				mySqlAssistant.setLogin(attr_val);
	            			else if (attr_name.equals("password")) 
	            				mySqlAssistant.setPassword(attr_val);
	            			else if (attr_name.equals("database")) 
	            				mySqlAssistant.setDatabase(attr_val);
	            		}
	            	} else if (nodeElement.getNodeName().equals("keyList")){
	            		for (int j = 0; j < attrs.getLength(); j++) {
	            			Attr attr = (Attr) attrs.item(j);

	            			String attr_name = attr.getName(); 
	            			String attr_val = attr.getValue();

	            			if (attr_name.equals("values")){

	            				// For example values="id, date" splits into "id" and " date",
	            				// which the trim below turns into "id" and "date".
	            				String[] arrKeys = attr_val.split(",");

	            				for (int k = 0; k < arrKeys.length; k++){
	            					tableKeyList.add(arrKeys[k].trim());
	            				}
	            			}
	            		}
	            	} else if (nodeElement.getNodeName().equals("tableNameList")){
	            		for (int j = 0; j < attrs.getLength(); j++) {
	            			Attr attr = (Attr) attrs.item(j);

	            			String attr_name = attr.getName(); 
	            			String attr_val = attr.getValue();

	            			if (attr_name.equals("values")){

	            				String[] arrTableNames = attr_val.split(",");

	            				for (int k = 0; k < arrTableNames.length; k++){
	            					tableNameList.add(arrTableNames[k].trim());
	            				}
	            			}
	            		}
	            	} else if (nodeElement.getNodeName().equals("tableNameNewList")){
	            		for (int j = 0; j < attrs.getLength(); j++) {
	            			Attr attr = (Attr) attrs.item(j);

	            			String attr_name = attr.getName(); 
	            			String attr_val = attr.getValue();

	            			if (attr_name.equals("values")){

	            				String[] arrTableNamesNew = attr_val.split(",");

	            				for (int k = 0; k < arrTableNamesNew.length; k++){
	            					tableNameNewList.add(arrTableNamesNew[k].trim());
	            				}
	            			}
	            		}
	            	} else if (nodeElement.getNodeName().equals("tableNames")){
	            		for (int j = 0; j < attrs.getLength(); j++) {
	            			Attr attr = (Attr) attrs.item(j);

	            			String attr_name = attr.getName(); 
	            			String attr_val = attr.getValue();

	            			// Any of the three attributes left out of the file keeps its earlier
	            			// value; nothing here resets it.
	            			if (attr_name.equals("indexTable")){
	            				indexTableName = attr_val;
	            			} else if (attr_name.equals("mergedTable")){
	            				mergedTableName = attr_val;
	            			} else if (attr_name.equals("buildIndex")){
	            				// Only the exact string "1" turns index building on; "true" or
	            				// "yes" turn it off.
	            				boolBuildIndex = attr_val.equals("1");
	            			} 
	            		}
	            	}
	            }
	        } catch(FileNotFoundException e) {
	        	// Parse and configuration errors are printed and the load stops, leaving the lists
	        	// with whatever was read so far.
	        	System.out.println("jkr.datalink.app.tableMerger.TableMergerItem.loadInputParameters(): FileNotFoundException " + e.getMessage());
	        } catch(SAXException e) {
	        	System.out.println("jkr.datalink.app.tableMerger.TableMergerItem.loadInputParameters(): SAXException " + e.getMessage());
	        } catch(ParserConfigurationException e) {
	        	System.out.println("jkr.datalink.app.tableMerger.TableMergerItem.loadInputParameters(): ParserConfigurationException " + e.getMessage());
	        } finally {
				// Closes the stream whether parsing worked or failed; an IOException from close
				// goes to the outer handler.
				fs.close();
			}
		 } catch (IOException e) {
	            System.out.println("jkr.datalink.app.tableMerger.TableMergerItem.loadInputParameters(): IOException " + e.getMessage());
		 } 
	}

	/**
	 * @return xml config file data
	 */
	private String setConfigFileData(){

		// The lists are re-read from the text areas first, so the saved file matches what the user
		// sees rather than what was last loaded.
		setTableNameList();
		setTableNameNewList();
		setKeyList();

		// Builds the same element layout that loadInputParameters parses, under a configParam
		// root.
		StringBuilder strBuilder = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		strBuilder.append("<configParam>\r\n");

		IMySqlQueryAssistant mySqlAssistant = this.tableMerger.getMySqlAssistant();

		// Connection values are XML-escaped, so a quote or ampersand in a value does not break
		// the written file.
		strBuilder.append (
			"\t<connectionParam host=\"" + escapeXml(mySqlAssistant.getHost()) + "\" " +
					"port=\"" + mySqlAssistant.getPort() + "\" " +
					"user=\"" + escapeXml(mySqlAssistant.getLogin()) + "\" "+
					"password=\"" + escapeXml(mySqlAssistant.getPassword()) + "\" " +
					"database=\"" + escapeXml(mySqlAssistant.getDatabaseName()) +
			"\" />\r\n" 
		);

		// Joins with commas and no spaces; loading splits on commas and trims, so a list survives
		// a save-and-load round trip.
		strBuilder.append ("\t<keyList values=\"");
		int i = 0;
		for (String key : tableKeyList){
			strBuilder.append (((i == 0) ? "" : ",") + key);
			i++;
		}
		strBuilder.append ("\" />\r\n");

		strBuilder.append ("\t<tableNameList values=\"");
		i = 0;
		for (String tblName : tableNameList){
			strBuilder.append (((i == 0) ? "" : ",") + tblName);
			i++;
		}
		strBuilder.append ("\" />\r\n");
		
		strBuilder.append ("\t<tableNameNewList values=\"");
		i = 0;
		for (String tblNameNew : tableNameNewList){
			strBuilder.append (((i == 0) ? "" : ",") + tblNameNew);
			i++;
		}
		strBuilder.append ("\" />\r\n");

		// Table names and the flag are written as they are, without escaping.
		strBuilder.append (
			"\t<tableNames " +
					"indexTable=\"" + indexTableName + "\" " +
					"mergedTable=\"" + mergedTableName + "\" " +
					"buildIndex=\"" + (this.boolBuildIndex ? "1" : "0") + "\" />\r\n"
		);

		strBuilder.append("</configParam>");

		return strBuilder.toString();
	}

	/**
	 * Escapes the ampersand first, so entities added by the later replacements are not escaped
	 * again, e.g. a"b becomes a&quot;b. String.valueOf turns null into the text "null".
	 */
	private static String escapeXml(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * read table names from the input text area
	 */
	private void setTableNameList(){
		// Drops carriage returns so Windows line endings split the same way as plain newlines.
		String strTableNames = tableNamesTextArea.getText().replaceAll("\r", "");
		// Multiline mode makes ^ and $ match at each line, stripping spaces and tabs from both
		// ends of every line: " t1 \nt2" becomes "t1\nt2".
		strTableNames 		 = strTableNames.replaceAll("(?m)^[ \\t]+|[ \\t]+$", "");
		
		// split drops trailing empty strings, so "t1\nt2\n" gives [t1, t2], but an empty area
		// gives a single empty string.
		tableNameList = Arrays.asList(strTableNames.split("\n"));
	}

	/**
	 * read new table names from the input text area
	 */
	private void setTableNameNewList(){
		String strTableNamesNew = tableNamesNewTextArea.getText().replaceAll("\r", "");
		strTableNamesNew = strTableNamesNew.replaceAll("(?m)^[ \\t]+|[ \\t]+$", "");
		
		tableNameNewList = Arrays.asList(strTableNamesNew.split("\n"));
	}

	/**
	 * read keys from the input text area
	 */
	private void setKeyList(){
		String strKeyNames = keyNamesTextArea.getText().replaceAll("\r", "");
		strKeyNames = strKeyNames.replaceAll("(?m)^[ \\t]+|[ \\t]+$", "");
		
		tableKeyList = Arrays.asList(strKeyNames.split("\n"));
	}

	/**
	 * set GUI elements
	 */
	private void setInputPanel(){
		// Writes one entry per line with a newline after each, which the setKeyList split turns
		// back into the same list.
		String strKeys = "";	for (String key : tableKeyList){
			strKeys += key + "\n";
		}
		keyNamesTextArea.setText(strKeys);

		String strTableNames = "";	for (String tableName : tableNameList){
			strTableNames += tableName + "\n";
		}
		tableNamesTextArea.setText(strTableNames);

		String strTableNamesNew = "";	for (String tableNameNew : tableNameNewList){
			strTableNamesNew += tableNameNew + "\n";
		}
		tableNamesNewTextArea.setText(strTableNamesNew);

		// Clears the panel first, because reloading calls this again and would otherwise add
		// duplicate components.
		inputPanel.removeAll();
		// Labels fill row 0 and scrollable text areas fill row 1, in three columns: tables, new
		// tables, keys; a fill value of 0 means no stretching.
		inputPanel.add(tableNameListLabel, 		new GridBagConstraints (0,0,1,1,0,0, GridBagConstraints.NORTH, 0, new Insets(20,10,10,10), 0, 0));
		inputPanel.add(tableNameNewListLabel, 		new GridBagConstraints (1,0,1,1,0,0, GridBagConstraints.NORTH, 0, new Insets(20,10,10,10), 0, 0));
		inputPanel.add(keyNameListLabel, 		new GridBagConstraints (2,0,1,1,0,0, GridBagConstraints.NORTH, 0, new Insets(20,10,10,10), 0, 0));
		inputPanel.add(new JScrollPane(tableNamesTextArea), 		new GridBagConstraints(0,1,1,1,0,0, GridBagConstraints.NORTH, 0, new Insets(20,10,10,10), 0, 0));
		inputPanel.add(new JScrollPane(tableNamesNewTextArea), 		new GridBagConstraints(1,1,1,1,0,0, GridBagConstraints.NORTH, 0, new Insets(20,10,10,10), 0, 0));
		inputPanel.add(new JScrollPane(keyNamesTextArea), 		new GridBagConstraints(2,1,1,1,0,0, GridBagConstraints.NORTH, 0, new Insets(20,10,10,10), 0, 0));
	}

	/**
	 * set GUI elements
	 */
	private void setControlPanel(){
		configConnectLabel.setBorder(BorderFactory.createEtchedBorder());
		setParamLabel.setBorder(BorderFactory.createEtchedBorder());

		controlPanel.add(configConnectLabel, 	new GridBagConstraints (0,0,2,1,0,0, GridBagConstraints.NORTHWEST, 0, new Insets(40,10,10,10), 0, 0));
		controlPanel.add(setParamLabel, 	new GridBagConstraints (0,1,2,1,0,0, GridBagConstraints.NORTHWEST, 0, new Insets(10,10,10,10), 0, 0));
		controlPanel.add(loadDataButton, 	new GridBagConstraints (0,2,1,1,0,0, GridBagConstraints.NORTH, 0, new Insets(30,10,10,10), 0, 0));
		controlPanel.add(saveDataButton, 	new GridBagConstraints (1,2,1,1,0,0, GridBagConstraints.NORTH, 0, new Insets(30,10,10,10), 0, 0));
		controlPanel.add(buildIndexButon, 	new GridBagConstraints (0,3,1,1,0,0, GridBagConstraints.NORTH, 0, new Insets(30,10,10,10), 0, 0));
		controlPanel.add(mergeTablesButton, new GridBagConstraints (1,3,1,1,0,0, GridBagConstraints.NORTH, 0, new Insets(30,10,10,10), 0, 0));


		// Connection and table-name attributes are copied into the assistant and fields before the
		// thread starts, because the thread constructor captures the table names.
		mergeTablesButton.addMouseListener( new MouseAdapter() {	public void mouseClicked(MouseEvent e){ 
			setDbConnectionParameters();
			setTableNames();
			mergeTables();
		}});

		buildIndexButon.addMouseListener( new MouseAdapter() {	public void mouseClicked(MouseEvent e){ 
			setDbConnectionParameters();
			setTableNames();
			buildTableIndex();
		}});

		// The load action picks the file, then its path is re-parsed, copied into the attributes
		// and shown in the text areas.
		loadDataButton.addActionListener( new ActionListener() {	public void actionPerformed(ActionEvent e){ 
			loadFileAction.actionPerformed(e);
			inputConfigFilePath = loadFileAction.getFilePath();
			loadInputParameters();
			setParameters();
			setInputPanel();
		}});

		saveDataButton.addActionListener( new ActionListener() {	public void actionPerformed(ActionEvent e){ 
			setDbConnectionParameters();
			setTableNames();
			// The XML text is built and handed over before the save action writes it to its file
			// path.
			saveFileAction.setFileData(setConfigFileData());
			saveFileAction.actionPerformed(e); 
		}});
	}

	/**
	 * set db connection parameters from GUI elements 
	 */
	private void setDbConnectionParameters(){

		IMySqlQueryAssistant mySqlAssistant = this.tableMerger.getMySqlAssistant();

		// The casts assume every attribute holds a String; the port goes to the assistant as text.
		mySqlAssistant.setHost(		(String) getAttribute("localhost"));
		mySqlAssistant.setPort(		(String) getAttribute("port"));
		mySqlAssistant.setLogin(	(String) getAttribute("user"));
		mySqlAssistant.setPassword(	(String) getAttribute("password"));
		mySqlAssistant.setDatabase(	(String) getAttribute("database"));

	}

	/**
	 * set table names from GUI elements 
	 */
	private void setTableNames(){
		this.indexTableName = (String) getAttribute("indexTable");
		this.mergedTableName = (String) getAttribute("mergedTable");
		// Only the attribute value "1" enables index building during a merge.
		this.boolBuildIndex = getAttribute("buildIndex").equals("1");
	}

	/**
	 * set GUI elements
	 */
	private void setStatusPanel(){
		queryLabel.setBorder(BorderFactory.createEtchedBorder());

		// Status text sits on the left and the query label on the right; both cells have weight
		// 100.
		statusPanel.add(statusLabel, 
				new GridBagConstraints (
						0,0,1,1,100,100,
						GridBagConstraints.WEST, 0,
						new Insets(10,100,10,0),0,0
				)
		);
		statusPanel.add(queryLabel, 
				new GridBagConstraints (
						1,0,1,1,100,100,
						GridBagConstraints.EAST, 0,
						new Insets(10,10,10,20),0,0
				)
		);
	}

	/**
	 * set GUI elements
	 */
	private void setMainPanel(){

		inputPanel.setBorder(BorderFactory.createEtchedBorder());
		controlPanel.setBorder(BorderFactory.createEtchedBorder());
		statusPanel.setBorder(BorderFactory.createEtchedBorder());

		// Input and control panels share row 0 with horizontal weights 100 and 20, and the status
		// panel spans both columns in row 1.
		mainPanel.add(inputPanel, 
				new GridBagConstraints (
						0,0,1,1,100,100,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0,0,0,0),0,0
				)
		);
		mainPanel.add(controlPanel, 
				new GridBagConstraints (
						1,0,1,1,20,50,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0,0,0,0),0,0
				)
		);
		mainPanel.add(statusPanel, 
				new GridBagConstraints (
						0,1,2,1,100,20,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(10,10,10,10),0,0
				)
		);
	}
	
	/** GUI elements */
	private JPanel 		mainPanel		= new JPanel(new GridBagLayout());
	private JPanel 		inputPanel 		= new JPanel(new GridBagLayout());
	private JPanel 		controlPanel 	= new JPanel(new GridBagLayout());
	private JPanel 		statusPanel 	= new JPanel(new GridBagLayout());

	private JButton 	loadDataButton 		= new JButton("load data");
	private JButton 	saveDataButton 		= new JButton("save data");
	private JButton 	buildIndexButon 	= new JButton("build index");
	private JButton 	mergeTablesButton 	= new JButton("merge tables");

	private JLabel 		configConnectLabel 	= new JLabel("config connection");
	private JLabel 		setParamLabel 		= new JLabel("set parameters"); 
	private JLabel 		tableNameListLabel 		= new JLabel("TABLE NAMES"); 
	private JLabel 		tableNameNewListLabel 	= new JLabel("NEW TABLE NAMES"); 
	private JLabel 		keyNameListLabel 		= new JLabel("KEYS"); 
	
	private JLabel 		queryLabel 			= new JLabel("query: ");

	private JTextArea	tableNamesTextArea 		= new JTextArea(15, 20);
	private JTextArea	tableNamesNewTextArea 	= new JTextArea(15, 8);
	private JTextArea	keyNamesTextArea 		= new JTextArea(15, 8);
	
	/**
	 * Runs a full merge off the calling thread, re-reading all three text areas so that edits made
	 * after load are used.
	 */
	private class TableMergerThread implements Runnable {

		private ITableMerger tableMerger;
		private String mergedTableName;
		private String indexTableName;
		
		public TableMergerThread(
				ITableMerger tableMerger,
				String mergedTableName,
				String indexTableName
		){
			this.tableMerger	= tableMerger;
			this.mergedTableName = mergedTableName;
			this.indexTableName  = indexTableName;
			 
		}
		@Override
		public void run() {
			TableMergerItem.this.setTableNameList();
			TableMergerItem.this.setTableNameNewList();
			TableMergerItem.this.setKeyList();
			this.tableMerger.setTableNameList(TableMergerItem.this.tableNameList);
			this.tableMerger.setTableNameNewList(TableMergerItem.this.tableNameNewList);
			this.tableMerger.setTableKeyList(TableMergerItem.this.tableKeyList);
			// set() is called again after the new lists are handed over, the same order
			// setApplicationItem uses.
			this.tableMerger.set();
			// The build-index flag is read from the enclosing item when the thread runs, not when
			// the thread is created.
			this.tableMerger.mergeTables(mergedTableName, indexTableName, TableMergerItem.this.boolBuildIndex);
			// Whatever message the merger left is shown in the item once the merge call returns.
			TableMergerItem.this.setMessage(this.tableMerger.getMessage(), true);
		}
		
	}

	/**
	 * Builds the index table off the calling thread, using only the table names and keys, not the
	 * new table names.
	 */
	private class IndexBuilderThread implements Runnable {

		private ITableMerger tableMerger;
		private String indexTableName;
		
		public IndexBuilderThread(
				ITableMerger tableMerger,
				String indexTableName
		){
			this.tableMerger	= tableMerger;
			this.indexTableName  = indexTableName;
			 
		}
		@Override
		public void run() {
			TableMergerItem.this.setTableNameList();
			TableMergerItem.this.setKeyList();
			this.tableMerger.setTableNameList(TableMergerItem.this.tableNameList);
			this.tableMerger.setTableKeyList(TableMergerItem.this.tableKeyList);
			this.tableMerger.set();
			// Leaves the merger's new-table list as it was from the last load or merge.
			this.tableMerger.buildIndex(indexTableName);
			TableMergerItem.this.setMessage(this.tableMerger.getMessage(), true);
		}
		
	}
}
