/*
 * Builds a jEdit toolbar that loads, compiles and runs calculator code and shows the results in
 * components looked up from a parameters item. setParameterItem, setViewDataItem and setParentItem
 * must be called before setToolBar, which wires parsers, calculator and load/compile/run actions
 * together. The compile and process buttons take the last jEdit buffer as code when it contains
 * 'main', otherwise they load a configured file. Process then runs the calculator on the event
 * thread and fills the output area, data table and a grid of variable checkboxes. saveOutput later
 * reads those checkboxes to write the selected values to a file.
 */
package dalnero.app.jedit.plugins.calculator;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import jedt.app.html.viewer.ViewHtmlItem;
import jedt.iApp.html.viewer.IViewHtmlItem;
import jedt.webLib.jedit.org.gjt.sp.jedit.View;
import jedt.webLib.jedit.org.gjt.sp.jedit.jEdit;
import jedt.webLib.jedit.org.gjt.sp.util.Log;

import jkr.appitem.app.help.html.HelpHtmlApp;
import jkr.appitem.iApp.IHelpApp;
import jkr.core.utils.Properties;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.parser.action.jmc.CompileCodeAction;
import jkr.parser.iAction.jmc.ICompileCodeAction;
import jkr.parser.iAction.jmc.equation.ILoadCodeAction;
import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.code.ICodeParser;
import jkr.parser.iLib.math.formula.IFormulaParser;
import jkr.parser.lib.jmc.calculator.Calculator;
import jkr.parser.lib.jmc.code.CodeParser;
import jkr.parser.lib.jmc.formula.FormulaParser;

import dalnero.action.jmc.load.LoadJMathCodeAction;
import dalnero.action.jmc.run.RunJMathCodeAction;
import dalnero.app.jmc.FormulaTreeItem;
import dalnero.app.jmc.ViewDataItem;
import dalnero.iAction.jmc.IRunJMathCodeAction;
import dalnero.iAction.jmc.IViewDataAction;

public class CalculatorToolBar extends JToolBar {
	
	//Icon paths
	protected final String iconFolderPath = "resources/jkr/icons/";
	/**
	 * Set by getFilePath; relFolderUrl also appears in compile's success log message.
	 */
	protected String baseFolderUrl;
	protected String relFolderUrl;
	protected String fileName;
	/**
	 * Path of the code file, set by loadCodeFile either from configured attributes or from the
	 * last buffer; compile reads it when given null code.
	 */
	protected String filePath;

	protected IParametersItem calculatorItem;
	
	protected ViewDataItem viewDataItem;

	protected FormulaTreeItem formulaTreeItem;

	protected JPanel parentItem;

	protected JTextArea compileOutputArea;

	protected JTextArea execOutputArea;

	protected JTextArea codeArea;

	protected JPanel panelFormulaTree;
	protected IFormulaParser formulaParser;
	protected ICodeParser codeParser;
	protected ICalculator calculator;
	protected ICodeBlock mainCodeBlock;
	protected ILoadCodeAction loadCodeAction;
	protected ICompileCodeAction compileCodeAction;
	protected IRunJMathCodeAction runCodeAction;
	/**
	 * Maps each variable key to its checkbox in insertion order; it stays null until
	 * setVariablePanel first runs with a main code block, and both select-all and saveOutput
	 * iterate it.
	 */
	protected Map<String, JCheckBox> keysSelected;

	/**
	 * Only toggles the button icon; starting the server thread happens in the listener.
	 */
	protected boolean selenRunning;
	protected boolean confirmSave = false;
	protected boolean srcExplorer = false;
	
	protected IHelpApp helpApp;
	protected IViewHtmlItem viewHtmlItem;
	protected String helpFilePath = "resources/jkr/docs/parser/app/math/jcalc/helpSet.hs";
	
	JFrame helpFrame;
	
//---Control panel
	
	JButton refreshButton, compileButton, processButton, saveButton, saveOutButton,			
			selenButton, helpButton;

	JCheckBox selectAllVarsBox;
	
//---Control panel End
	
public void setParameterItem(IParametersItem calculatorItem) {
	this.calculatorItem = calculatorItem;
}

public void setViewDataItem(ViewDataItem viewDataItem) {
	this.viewDataItem = viewDataItem;
}

public void setParentItem(JPanel parentItem) {
	this.parentItem = parentItem;
}

/**
 * Must run after the setters, because the calculator registers viewDataItem and calculatorItem as
 * attribute holders and every component lookup dereferences calculatorItem.
 */
public void setToolBar() {
	
	setFloatable(false);
	setRollover(true);
	
	setProperties();
	
	formulaParser = new FormulaParser();
	codeParser = new CodeParser();
	codeParser.setFormulaParser(formulaParser);
	calculator = new Calculator();
	calculator.setCodeParser(codeParser);
	calculator.addAttributeHolder(viewDataItem);
	calculator.addAttributeHolder(calculatorItem);
	
	loadCodeAction = new LoadJMathCodeAction();
	loadCodeAction.setCodeParser(codeParser);
	loadCodeAction.setCalculator(calculator);
	
	compileCodeAction = new CompileCodeAction();
	runCodeAction =  new RunJMathCodeAction();
	
	// Components are found by id and cast directly, so each id must name a component of the cast
	// type or a ClassCastException follows.
	codeArea = (JTextArea) calculatorItem.getComponent("/component[@id='codeArea']");
	compileOutputArea = (JTextArea) calculatorItem.getComponent("/component[@id='compileOutputArea']");
	execOutputArea = (JTextArea) calculatorItem.getComponent("/component[@id='execOutputArea']");
	
	// Registers the run action and output area with the calculator under these names.
	calculator.addObjectRef("runCodeAction", runCodeAction);
	calculator.addComponentRef("execOutputArea", execOutputArea);
	setFormulaTreeItem();
	
	refreshButton = new JButton(refreshIcon);
	refreshButton.setToolTipText("Refresh (C+R)");
	refreshButton.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			loadCodeFile();
		}
	});

	compileButton = new JButton(compileIcon);
	compileButton.setToolTipText("Compile Code");
	compileButton.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			String code = jEdit.getLastBuffer().getText();
			// The buffer counts as code only if it contains the literal text 'main' with quotes;
			// otherwise the configured file is opened and compile(null) reads from filePath.
			boolean isCode = code.contains("'main'");
			if( !isCode )
				loadCodeFile();
			compile(isCode ? code : null);
		}
	});

	processButton = new JButton(processIcon);
	processButton.setToolTipText("Process Code");
	processButton.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			// Cleared first so a failed run does not leave the previous output visible.
			execOutputArea.setText("");
			String code = jEdit.getLastBuffer().getText();
			boolean isCode = code.contains("'main'");
			if( !isCode )
				loadCodeFile();
			compile(isCode ? code : null);
			
			// Processing is queued on the event thread because process() writes Swing components
			// and reads calculator, which compile may have replaced.
			ProcessThread processThread = new ProcessThread();
			SwingUtilities.invokeLater(processThread);
		}
	});

	saveButton = new JButton(saveIcon);
	saveButton.setToolTipText("Save");
	saveButton.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		}
	});
	
	// This button belongs to the parameters item, not this toolbar, and saves the checked
	// variables.
	saveOutButton = (JButton) calculatorItem.getComponent("/component[@id='saveButton']");
	saveOutButton.setIcon(saveIcon);
	saveOutButton.setToolTipText("Save");
	saveOutButton.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			try {
				saveOutput();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	});
	
	selectAllVarsBox = (JCheckBox) calculatorItem.getComponent("/component[@id='checkAll']");
	selectAllVarsBox.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			// Applies the box state to every checkbox currently in keysSelected.
			boolean selectAll = selectAllVarsBox.isSelected();
			for( JCheckBox box: keysSelected.values() )
				box.setSelected(selectAll);
		}
	});
	
	selenRunning = false;
	selenButton = new JButton(selenStopIcon);
	selenButton.setToolTipText("Start/Stop Selenium Server");
	selenButton.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			if( !selenRunning ) {
				SeleniumThread seleniumThread = new SeleniumThread();
				Thread thread = new Thread(seleniumThread);
				thread.start();
				selenButton.setIcon(selenStartIcon);
			}
			else
				selenButton.setIcon(selenStopIcon);
			selenRunning = !selenRunning;
		}
	});

	helpButton = new JButton(helpIcon);
	helpButton.setToolTipText("Help (C+H)");
	helpButton.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			// The help application is built once; afterwards HIDE_ON_CLOSE keeps the frame alive
			// so later clicks only show it again.
			if( helpApp == null ) {
				helpApp =  new HelpHtmlApp();
				viewHtmlItem = new ViewHtmlItem();
				viewHtmlItem.setHelpSetFilePath(helpFilePath);
				viewHtmlItem.setApplicationItem();
				viewHtmlItem.setTitle("Help");
				helpApp.addApplicationItem("Help", viewHtmlItem);
				helpApp.setApplication();
				helpApp.setTitle("Function / Operator List");
				helpApp.setFrameSize(1200, 600, 10, 10);
				helpApp.displayInSeparateFrame(true, 3);
				helpFrame = helpApp.getExternalFrame();
				helpFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
			}
			helpFrame.setVisible(true);
		}
	});

	//........Buttons
		add(refreshButton);
		
		addSeparator();
		
	add(compileButton);
	add(processButton);

	addSeparator();
	
	add(saveButton);
	
	addSeparator();

	add(helpButton);
	
	addSeparator();

}

public ICalculator getCalculator() {
	return calculator;
}

private void loadCodeFile() {
	
	// Flags are stored as numeric strings and any value above zero counts as true, e.g. "1" is
	// true and "0" false; a non-numeric value throws NumberFormatException.
	srcExplorer = Double.parseDouble((String) calculatorItem.getAttribute("/component[@id='srcExplorer']")) > 0;
	
	if( !srcExplorer ) {
		filePath = getFilePath("baseCodeFolderUrl", "relCodeFolderPath", "codeFileName");
		View view = jEdit.getActiveView();
		confirmSave = Double.parseDouble((String) calculatorItem.getAttribute("/component[@id='confirmSave']")) > 0;
		// When set, every buffer in the view is closed before the code file is opened.
		if( confirmSave )
			jEdit.closeAllBuffers(view);
		jEdit.openFile(view, filePath);
	}
	else
		filePath = jEdit.getLastBuffer().getPath();

}

/**
 * With null code the text is read from filePath; otherwise the given text is loaded directly.
 */
private void compile(String code) {
	try {
		/*
		 * Load the code from the file or from the given text
		 */
		if( code == null ) {
			loadCodeAction.loadCodeFromFile( filePath );
			code = loadCodeAction.getCode();
		}
		else
			loadCodeAction.loadCode( code );
		// Only the displayed copy is reformatted; the load action already holds the original text.
		code = adjustCodeText( code );
		codeArea.setText(code);

		//Parse and create a list of formulas with parsed formula tree
		loadCodeAction.parseEquationList();
		// The calculator is replaced by the load action's one, so process and the formula tree use
		// the freshly parsed code.
		calculator = loadCodeAction.getCalculator();
		mainCodeBlock = loadCodeAction.getMainCodeBlock();
		compileCodeAction.setMainCodeBlock(mainCodeBlock);
		
		String compileOutput = compileCodeAction.displayCompileOutput();
		
		compileOutputArea.setText(compileOutput);
	
		formulaTreeItem.setCalculator( calculator );
		parentItem.repaint();
		Log.log(Log.MESSAGE, this.getClass(), 
				"Loading equations " + relFolderUrl + " is sucessful.");
	} catch (IOException e) {
		e.printStackTrace();
	}
}

/**
 * Runs the calculator from the last compile, then reads display settings from the parameters item
 * and renders text, table and variable panel.
 */
private void process() {
	runCodeAction.setCalculator(calculator);
	runCodeAction.runCalculator();
	
	//Display result
	
	boolean isFullOutput = Double.parseDouble((String) calculatorItem.getAttribute("/component[@id='isFullOutput']")) > 0;
	boolean addTypeOutput = Double.parseDouble((String) calculatorItem.getAttribute("/component[@id='addTypeOutput']")) > 0;
	// Numeric settings are trimmed and truncated to int, e.g. "3.7" gives 3.
	int numDigits = (int) Double.parseDouble(((String) calculatorItem.getAttribute("/component[@id='numDigits']")).trim());
	int listCount = (int) Double.parseDouble(((String) calculatorItem.getAttribute("/component[@id='listCount']")).trim());
	int mapCount = (int) Double.parseDouble(((String) calculatorItem.getAttribute("/component[@id='mapCount']")).trim());
	int vectorCount = (int) Double.parseDouble(((String) calculatorItem.getAttribute("/component[@id='vectorCount']")).trim());
	int matrixCount = (int) Double.parseDouble(((String) calculatorItem.getAttribute("/component[@id='matrixCount']")).trim());
	
	runCodeAction.setDisplayIndices(listCount, mapCount, vectorCount, matrixCount);
	String out = runCodeAction.displayOutput(isFullOutput, addTypeOutput, numDigits);					
	execOutputArea.setText(out);
	
	//View data in a table
	
	IViewDataAction viewDataAction = viewDataItem.getViewDataAction();

	viewDataAction.setMainCodeTable(mainCodeBlock);
	viewDataAction.populateTableContainer();

	// Rebuilds every checkbox, so earlier selections are lost after each run.
	setVariablePanel();

	parentItem.repaint();
}

private void saveOutput() throws IOException {
	// The output folder is resolved as a resource path relative to this class and joined with the
	// configured file name.
	String relFolderPath = jkr.core.utils.resolver.PathResolver.getResourcePath((String) calculatorItem.getAttribute("/component[@id='outRelPath']"), this.getClass());
	String fileName = (String) calculatorItem.getAttribute("/component[@id='outFileName']");
	File file = new File( jkr.core.utils.resolver.PathResolver.concatPaths(relFolderPath, fileName) );
	if( !file.exists() )
		file.createNewFile();
	
	StringBuilder sout = new StringBuilder();
	ICodeBlockTable variableTable = mainCodeBlock.getCodeBlockTable();
	Map<String, Object> varMap = new LinkedHashMap<String, Object>();
	ICodeBlock codeBlock;
	Object value;
	// Writes only checked variables, in panel order, one "name,value" line each ending in CRLF,
	// e.g. "x,2.5\r\n".
	for( String key: keysSelected.keySet() ) {
		JCheckBox box = keysSelected.get(key);
		if( box.isSelected() ) {
			codeBlock = variableTable.getCodeBlockByKey(key);
			value = codeBlock.getValue();
			varMap.put(codeBlock.getName(), value);
			sout.append(codeBlock.getName());
			sout.append(",");
			sout.append(value);
			sout.append("\r\n");
		}
	}
	
	FileOutputStream out = new FileOutputStream(file);
	// getBytes uses the platform default charset.
	out.write( sout.toString().getBytes() );
	out.flush(); 
	out.close();
}

/**
 * Handed to invokeLater, so process runs on the event dispatch thread rather than a new thread.
 */
private class ProcessThread implements Runnable {
	public ProcessThread() {
	}
	public void run() {
		process();
	}
}

private class SeleniumThread implements Runnable {
	public SeleniumThread() {
	}
	public void run() {
	}
}

/**
 * Lays out a checkbox and name label per variable in column-major order and records the checkboxes
 * in a fresh keysSelected map; nothing happens if no code block was compiled.
 */
private void setVariablePanel() {
	
	if( mainCodeBlock != null ) {
		
		JPanel varPanel = (JPanel) calculatorItem.getComponent("/component[@id='varPanel']");
		ICodeBlockTable variableTable = mainCodeBlock.getCodeBlockTable();
		
		varPanel.removeAll();
		
		Set<String> keys = variableTable.getKeySet();
		ICodeBlock codeBlock;
		String key;
		
		int i = 0;
		int j = 0;
		// Each column pair holds ten rows; with 23 variables, entries 0–9 go in columns 0/1, 10–19
		// in 2/3, and 20–22 in 4/5 rows 0–2.
		int maxRows = 10;
		JCheckBox chkBox;
		keysSelected = new LinkedHashMap<String, JCheckBox>();
		for( Iterator<String> it = keys.iterator(); it.hasNext(); ) {
			key = it.next();
			chkBox = new JCheckBox();
			codeBlock = variableTable.getCodeBlockByKey(key);
			// Checkbox in column j, label in column j+1 of the same row.
			varPanel.add( chkBox, 
					new GridBagConstraints(	j, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0) );
			varPanel.add( new JLabel( codeBlock.getName() ), 
					new GridBagConstraints(	j+1, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0) );
			keysSelected.put(key, chkBox);
			i++;
			if( i >= maxRows ) {
				i = 0;
				j+=2;
			}
		}
		
	}
}

/**
 * Places a new formula tree panel into the configured container; compile later supplies its
 * calculator.
 */
private void setFormulaTreeItem() {
	panelFormulaTree = (JPanel) calculatorItem.getComponent("/component[@id='formulaTreePanel']");
	formulaTreeItem = new FormulaTreeItem();
	formulaTreeItem.setApplicationItem();
	
	// The weights of 100 with BOTH fill let the tree panel take all the container space.
	panelFormulaTree.add(formulaTreeItem.getPanel(), new GridBagConstraints
            (0, 0, 1, 1, 100, 100, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                    0, 0));

}

/**
 * Adds a line break after each ';', '{' and '}', an extra one after '}', and tabs by brace depth
 * at the start of each following line. For example "a{b;}" becomes "\na{\n\tb;\n}\n\n". Existing
 * whitespace is kept, so these tabs come in addition to any original indentation.
 */
private String adjustCodeText(String code) {
	StringBuilder out = new StringBuilder();
	out.append("\n");
	int ntab = 0;

	boolean isNewLine = false;
	for( char c: code.toCharArray() ) {
		if( isNewLine )
			for( int t = 0; t < (c=='}' ? ntab-1 : ntab); t++ )
				out.append("\t");
		out.append(c);
		if( c==';' || c=='{' || c == '}' ) {
			out.append("\n");
			if( c=='{' )
				ntab++;
			else if( c == '}' ) {
				ntab--;
				out.append("\n");				
			}
			isNewLine = true;
		}
		else
			isNewLine = false;
	}
	
	return out.toString();
}

/**
 * Reads the three attributes by id, resolves the base folder as a resource path, stores the parts
 * in fields and joins them.
 */
private String getFilePath( String baseFolderId, String relFolderId, String fileNameId ) {
	baseFolderUrl = PathResolver.getResourcePath((String) calculatorItem.getAttribute("/component[@id='" + baseFolderId + "']"), this.getClass());
	relFolderUrl = (String) calculatorItem.getAttribute("/component[@id='" + relFolderId + "']");
	fileName = (String) calculatorItem.getAttribute("/component[@id='" + fileNameId + "']");
	String filePath =  PathResolver.concatPaths(baseFolderUrl, relFolderUrl, fileName);
	return filePath;
}


/**
 * Loads the selenium properties, then the file named by their ieProperties key, and sets its
 * entries as system properties; if the first load fails the second is skipped.
 */
private void setProperties() {
	Properties seleniumProperties = new Properties();
	try {
		seleniumProperties.load("resources/dalnero/app/jedit/selenium/selenium.properties");
	} catch( Exception e ) {
		e.printStackTrace();
		return;
	}
	
	Properties ieProperties = new Properties();
	try {
		ieProperties.load( seleniumProperties.getProperty("ieProperties") );
		ieProperties.setSystemProperties();
	} catch( Exception e ) {
		e.printStackTrace();
	}
	
}

/**
 * Initialised as the toolbar is constructed, before setToolBar uses them; a missing image leaves
 * the field null.
 */
final ImageIcon refreshIcon = getImageIcon("refresh2.gif");
final ImageIcon compileIcon = getImageIcon("process.gif");
final ImageIcon processIcon = getImageIcon("calculator.gif");
final ImageIcon saveIcon = getImageIcon("save.gif");
final ImageIcon selenStartIcon = getImageIcon("recstart.gif");
final ImageIcon selenStopIcon = getImageIcon("recstop.gif");
final ImageIcon helpIcon = getImageIcon("help.gif");

/**
 * Looks the image up through the system class loader; if it is absent, prints a message and
 * returns null.
 */
private ImageIcon getImageIcon(String name) {
	URL url = ClassLoader.getSystemResource(iconFolderPath + name);
	if ( url == null ) {
		System.out.println(this.getClass() + ": image " + name + " not found");
		return null;
	}
	else {
		return new ImageIcon(url);
	}
}


}
