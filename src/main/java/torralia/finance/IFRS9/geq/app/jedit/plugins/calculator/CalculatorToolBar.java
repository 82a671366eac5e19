package torralia.finance.IFRS9.geq.app.jedit.plugins.calculator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;

import torralia.finance.IFRS9.geq.action.calculator.LoadCFACodeAction;

import jedt.app.html.viewer.ViewHtmlItem;
import jedt.iApp.html.viewer.IViewHtmlItem;
import jedt.webLib.jedit.org.gjt.sp.jedit.View;
import jedt.webLib.jedit.org.gjt.sp.jedit.jEdit;
import jedt.webLib.jedit.org.gjt.sp.util.Log;

import jkr.appitem.app.help.html.HelpHtmlApp;
import jkr.appitem.iApp.IHelpApp;
import jkr.core.utils.data.DateUtils;
import jkr.core.utils.resolver.PathResolver;
import jkr.parser.action.jmc.CompileCodeAction;
import jkr.parser.iAction.jmc.ICompileCodeAction;
import jkr.parser.iAction.jmc.equation.ILoadCodeAction;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.code.ICodeParser;
import jkr.parser.iLib.math.formula.IFormulaParser;
import jkr.parser.lib.jmc.calculator.Calculator;
import jkr.parser.lib.jmc.code.CodeParser;
import jkr.parser.lib.jmc.formula.FormulaParser;

import dalnero.action.jmc.run.RunJMathCodeAction;
import dalnero.app.jmc.FormulaTreeItem;
import dalnero.app.jmc.ViewDataItem;
import dalnero.iAction.jmc.IRunJMathCodeAction;
import dalnero.iAction.jmc.IViewDataAction;

/**
 *
 * <p> Title: CalculatorToolBar </p>
 *
 * <p> Description: dalneRo toolbar. </p>
 *
 *
 */

public class CalculatorToolBar extends JToolBar
{

	
	//-------------------------------------------------------------------------------
	// Constants
	//-------------------------------------------------------------------------------

	/** The icon folder path */
	private final String iconFolderPath = "resources/jkr/icons/";	

	//-------------------------------------------------------------------------------
	// Instance Variables
	//-------------------------------------------------------------------------------
	
	// Code folder path
	private String baseFolderPath; 
	private String relFolderPath; 
	
	//	codeFileName
	private String fileName;
	
	//	file path
	private String filePath;
	
	// OutputItem
	private OutputItem outputItem;
	
	// CompilerItem
	private CompilerItem compilerItem;
	
    // FormulaParser
    private IFormulaParser formulaParser;
    
	// CodeParser
	private ICodeParser codeParser;

	//	calculator
	private ICalculator calculator;		

	//	main code block
	private ICodeBlock mainCodeBlock;
	
    // LoadEquationsAction
    private ILoadCodeAction loadEquationsAction;

	// CompileCodeAction
	private ICompileCodeAction compileCodeAction;

	// RunJMathCodeAction
	private IRunJMathCodeAction runjmathkrCodeAction;
	
    //    Help Set Item
    private IHelpApp helpApp;

    //    ViewHtmlItem
    private IViewHtmlItem viewHtmlItem;
    
	//	Help Set file path
	protected String helpFilePath = "resources/jkr/docs/parser/app/math/jCalc/helpSet.hs";
	
    //    Help frame
    JFrame helpFrame;

    //  Buttons
    JButton refreshButton;
    JButton processButton;
    JButton calcButton;
    JButton helpButton;

    
	//-------------------------------------------------------------------------------
	// Setters and Getters
	//-------------------------------------------------------------------------------

	/**
	 * set CompilerItem 
	 * @param compilerItem
	 */
	public void setCompilerItem(CompilerItem compilerItem) {
		this.compilerItem = compilerItem;
	}
	
	/**
	 * set OutputItem 
	 * @param outputItem
	 */
	public void setOutputItem(OutputItem outputItem) {
		this.outputItem = outputItem;
	}
	
	//-------------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------------
	
	/**
	 * Default Constructor.
	 */
	public CalculatorToolBar() {
		super();
	}

	//-------------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------------

	/**
	 * Sets the Toolbar
	 */
	public void setToolBar() {
		this.setFloatable(false);
		this.setRollover(true);
	
		//	formula parser 
		this.formulaParser = new FormulaParser();

		//	code parser 
		this.codeParser = new CodeParser();
		this.codeParser.setFormulaParser(formulaParser);
		
		//	calculator 
		this.calculator = new Calculator();
		this.calculator.setCodeParser(this.codeParser);
		
		//	load equations action
		this.loadEquationsAction = new LoadCFACodeAction();
		this.loadEquationsAction.setCodeParser(codeParser);
		this.loadEquationsAction.setCalculator(this.calculator);

		// Compile code action
		this.compileCodeAction = new CompileCodeAction();
		
		// Run module equation list
		this.runjmathkrCodeAction = new RunJMathCodeAction();
		
		//-------------------------------------------------------------------------------
		// Add button
		//-------------------------------------------------------------------------------

		//	refresh button
		this.refreshButton = new JButton(this.refreshIcon);
		this.refreshButton.setToolTipText("Refresh (C+R)");
		this.refreshButton.addActionListener
			( new ActionListener() {
				public void actionPerformed( ActionEvent evt ) {
					
					//	set base folder url
					baseFolderPath = PathResolver.getResourcePath(
											(String)outputItem.getAttribute(
													"component[@id='baseCodeFolderUrl']")
													,getClass());
					
					//	correct the inserted path
					if (baseFolderPath.matches("/[A-Za-z]:.*")) {
						// A leading slash before a drive letter is removed so the path works with
						// the jEdit openFile call and with concatPaths.
						baseFolderPath = baseFolderPath.substring(1);
					}
					
					//	rel folder path
					relFolderPath = (String) outputItem.getAttribute(
							"component[@id='relCodeFolderPath']");
					
					//	get codeFileName
					fileName = (String) outputItem.getAttribute(
							"component[@id='codeFileName']");
					
					//	get file path
					filePath = PathResolver.concatPaths(baseFolderPath,relFolderPath,fileName);
					
					//  load file
					loadFile();	
				}
			}
		);	

		//	compile button
		this.processButton = new JButton(this.processIcon);
		this.processButton.setToolTipText("Compile");
		this.processButton.addActionListener
			( new ActionListener() {
				public void actionPerformed( ActionEvent evt ) {
		            //  apply
		            compile();
				}
			}
		);	

		//	run button
		this.calcButton = new JButton(this.calcIcon);
		this.calcButton.setToolTipText("Calculate");
		this.calcButton.addActionListener
			( new ActionListener() {
				public void actionPerformed( ActionEvent evt ) {
		            //  apply
		            run();
				}
			}
		);	

        //  Help Button
        this.helpButton = new JButton(this.helpIcon);
        this.helpButton.setToolTipText("Help (C+H)");
        this.helpButton.addActionListener
            ( new ActionListener() {
                public void actionPerformed( ActionEvent evt ) {
                    // The help frame is built once on first click and reused after that.
                    if (helpApp == null) {
                        // Create application
                        helpApp = new HelpHtmlApp();

                        // Add components
                        viewHtmlItem = new ViewHtmlItem();
                        
                        //  set HTML file
                        viewHtmlItem.setHelpSetFilePath(helpFilePath);
                        viewHtmlItem.setApplicationItem();
                        viewHtmlItem.setTitle("Help");
                        helpApp.addApplicationItem("Help", viewHtmlItem);

                        // Set main application & display it standing alone
                        helpApp.setApplication();
                        helpApp.setTitle("Function / Operator List");
                        helpApp.setFrameSize(1200,600,10,10);
                        helpApp.displayInSeparateFrame(true, JFrame.EXIT_ON_CLOSE);                        
                        helpFrame = helpApp.getExternalFrame();
                        // Overrides the EXIT_ON_CLOSE passed just above, so closing help only
                        // hides the frame and does not end the whole program.
                        helpFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
                    }
                    helpFrame.setVisible(true);
                }
            }
        );  			
	
		//	add buttons
		this.add(refreshButton);
		this.addSeparator();

		this.add(processButton);
		this.add(calcButton);
		this.addSeparator();	

		this.add(helpButton);		
		this.addSeparator();
		
	}

	//-------------------------------------------------------------------------------
	// Private Methods
	//-------------------------------------------------------------------------------
	
	/**
	 * Loads file.
	 */
	private void loadFile() {
		View view = jEdit.getActiveView();
		
		//	open file in the active view
		jEdit.openFile(view, this.filePath);
	}

	/**
	 * Loads file and compile.
	 */
	private void compile() {

		// Only IOException is caught; any other failure while parsing or compiling reaches the
		// event thread and leaves the earlier calculator and main code block in place.
		try {
			this.loadEquationsAction.loadCodeFromFile(this.filePath);

			//	parse code
			this.loadEquationsAction.parseEquationList();
			
			//	get calculator
			this.calculator = this.loadEquationsAction.getCalculator();
			
			//	get main code block
			this.mainCodeBlock = this.loadEquationsAction.getMainCodeBlock();
			
			//	set code block
			this.compileCodeAction.setMainCodeBlock(this.mainCodeBlock);
			
			//	compile
    		String compileOutput = this.compileCodeAction.displayCompileOutput();
    		
    		//	set output
			this.compilerItem.setCompileOutput(compileOutput);
			
			//	set calculator
			FormulaTreeItem formulaTreeItem = this.compilerItem.getFormulaTreeItem();
			formulaTreeItem.setCalculator(this.calculator);
		
			// 	Display information about loading equations
			Log.log(Log.MESSAGE, this.getClass(),
					"Loading equations "+this.relFolderPath+" is sucessful.");
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the calculator in a separate thread.
	 */
	private void run() {
		// The calculation runs off the event thread so a long run does not freeze the UI; the
		// Swing calls inside it are made from this worker thread.
		ExecuteCodeThread runCodeThread = new ExecuteCodeThread();
		Thread thread = new Thread(runCodeThread);
    	thread.start();
	}
	/**
	 * This class implements runnable interface (the standard
	 * Java interface for multi threading)
	 */
	private class ExecuteCodeThread implements Runnable {
		
		/**
		 * This method implements the abstract method run()
		 * of the Runnable interface.
		 */
		public void run() {
			//	disable calc button
	        calcButton.setEnabled(false);
	        try {
	        
	    	// Passing false clears earlier output, so each run starts with an empty area; the
	    	// later calls append.
	    	outputItem.setRunCodeOutput("Execution Started: "
	    			+DateUtils.getCurrentTimeStamp()+"\n\n",false);
	
	    	//-----------------------------------------
    		//	run equation list
    		//-----------------------------------------
	    	//	set calculator
    		runjmathkrCodeAction.setCalculator(calculator);
    		
    		//	run calculator
    		runjmathkrCodeAction.runCalculator();
    		
	    	//-----------------------------------------
    		//	display run output
    		//-----------------------------------------
            boolean isFullOutput = outputItem.getAttribute(
            		"/component[@id='isFullOutput']").equals("1") ? true : false;
            boolean addTypeOutput= outputItem.getAttribute(
            		"/component[@id='addTypeOutput']").equals("1") ? true : false;
            //	number digits
            int numDigits = Integer.parseInt(((String) outputItem.getAttribute(
            		"/component[@id='numDigits']")).trim());

            //	max display number
            int listCount = Integer.parseInt(((String) outputItem.getAttribute(
            		"/component[@id='listCount']")).trim());
            // Each count must be an integer string; surrounding spaces are trimmed, but anything
            // else makes parseInt throw, which stops the run; the calc button is enabled again
            // afterwards.
            int mapCount = Integer.parseInt(((String) outputItem.getAttribute(
            		"/component[@id='mapCount']")).trim());
            int vectorCount = Integer.parseInt(((String) outputItem.getAttribute(
            		"/component[@id='vectorCount']")).trim());
            int matrixCount = Integer.parseInt(((String) outputItem.getAttribute(
            		"/component[@id='matrixCount']")).trim());
    		runjmathkrCodeAction.setDisplayIndices(listCount, mapCount, vectorCount, matrixCount);

    		//	display output
    		String out = runjmathkrCodeAction.displayOutput(isFullOutput, addTypeOutput, numDigits);
    		outputItem.setRunCodeOutput(out,true);
    		outputItem.setRunCodeOutput("\nExecution Completed: "
    				+DateUtils.getCurrentTimeStamp()+"\n",true);
    		
	    	//-----------------------------------------
    		//	set output in view object
    		//-----------------------------------------
    		
    		//	get view data action
    		ViewDataItem viewDataItem = outputItem.getViewDataItem();
    		IViewDataAction viewDataAction = viewDataItem.getViewDataAction();
    		
    		//	set output data
    		viewDataAction.setMainCodeTable(mainCodeBlock);
    		
    		//	populate visualization panel
    		viewDataAction.populateTableContainer();	
    		
	        } finally {
	        //	enable calc button
	        calcButton.setEnabled(true);
	        }

		}
	}
		
	
	
	
	
    //--------------------------------------------------------
    //    Load icons 
    //--------------------------------------------------------

    /**
     * Returns the Image for the given icon name.
     *
     * @param name The icon name
     */
    private ImageIcon getImageIcon(String name) {

        // The path is resolved against the system class loader, so the icons must be on the
        // application classpath, not only on the plugin's own loader.
        URL url = ClassLoader.getSystemResource
            ( this.iconFolderPath + name );
        if ( url == null ) {
            System.out.println(this.getClass() + ": image " + name + " not found");
            return null;
        } else {
            return new ImageIcon(url);
        }
    }

    /** The icon utilized for refresh */
    final ImageIcon refreshIcon = getImageIcon("refresh2.gif");

    /** The icon utilized for compile */
    final ImageIcon processIcon = getImageIcon("process.gif");

    /** The icon utilized for calculate */
    final ImageIcon calcIcon = getImageIcon("calculator.gif");

    /** The icon utilized for help */
    final ImageIcon helpIcon = getImageIcon("help.gif");

}
