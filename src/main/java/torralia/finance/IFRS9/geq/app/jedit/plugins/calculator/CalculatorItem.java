package torralia.finance.IFRS9.geq.app.jedit.plugins.calculator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 *
 * <p> Title: CalculatorItem </p>
 *
 * <p> Description: A JPanel implementing calculator
 * for equations of continuous functions algebra (CFA).</p>
 *
 *
 */

public class CalculatorItem extends JPanel {
	
	//-------------------------------------------------------------------
	// Instance Variables
	//-------------------------------------------------------------------
	
	//	toolbar panel
	private CalculatorToolBar calculatorToolBar;
	
	//	compiler item
	private CompilerItem compilerItem;
	
	//	output item
	private OutputItem outputItem;
	
	private JSplitPane splitPaneH;
	
	//-------------------------------------------------------------------
	// Constructor
	//-------------------------------------------------------------------
	
	/**
	 * Constructor 
	 */
	public CalculatorItem() {
		super();
		
		//	set layout
		setLayout(new GridBagLayout());
		
		setCalculatorItem();
	}

	//-------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------
			
	/**
	 * Get the toolBar 
	 */
	public CalculatorToolBar getCalculatorToolBar() {
		return this.calculatorToolBar;
	}

	/**
	 * Set the framework app item
	 */
	private void setCalculatorItem() {
		//	add toolbar
		calculatorToolBar = new CalculatorToolBar();
		// setToolBar must run before the toolbar is added, because the buttons and parsers are
		// created there rather than in the constructor.
		calculatorToolBar.setToolBar();
		this.add(calculatorToolBar,
				new GridBagConstraints(0, 0, 1, 1, 100.0, 0.0
						, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
						, new Insets(0,0,0,0), 0, 0));
						
		//	add main panel
		splitPaneH = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		// With weight 0.8, four fifths of any extra width goes to the compiler panel on the left
		// and one fifth to the output panel.
		splitPaneH.setResizeWeight(0.8d);
		
		//	add compiler item
		compilerItem = new CompilerItem();
		
		//	add output item
		outputItem = new OutputItem();

		//	set left and right components
		splitPaneH.setLeftComponent(compilerItem.getPanel());
		splitPaneH.setRightComponent(outputItem.getPanel());
		
		// The split pane sits in row 1 with weighty 100 so it takes all spare height, while the
		// toolbar in row 0 has weighty 0 and keeps its preferred height.
		this.add(splitPaneH, new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0,0,0,0), 0, 0));

		//	set output item and compiler item for calculator toolbar
		calculatorToolBar.setOutputItem(outputItem);
		// Both items must be set before any toolbar button is pressed, since every button handler
		// reads outputItem or compilerItem and they are null until here.
		calculatorToolBar.setCompilerItem(compilerItem);
	}
	
	
}
