package torralia.finance.IFRS9.geq.app.jedit.plugins.calculator;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.ParametersItem;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;

import dalnero.app.jmc.FormulaTreeItem;

/**
 *
 * <p> Title: CompilerItem </p>
 *
 * <p> Description: Compiler. </p>
 *
 *
 */

public class CompilerItem extends ParametersItem {
	
	//-------------------------------------------------------------------
	// Instance Variables
	//-------------------------------------------------------------------

	//	panel xml file path
	private String panelXmlFilePath = 
		"resources/torralia/finance/geqmodel/app/plugins/calculator/Compiler.xml";
	
	//	formula tree item
	private FormulaTreeItem formulaTreeItem;
	
	//	formula tree panel
	private JPanel panelFormulaTree;
	
	//	output text area
	private JTextArea outputArea;
	
	//-------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------

	/**
	 * Constructor.
	 */
	public CompilerItem() {
		super();
		// Must be set before setApplicationItem in setCompilerItem, which builds the panels and
		// checks whether to add a status panel.
		this.addStatusPanel = false;
		this.setCompilerItem();
	}

	//-------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------

	/**
	 * Sets the compiler output text.
	 */
	public void setCompileOutput(String out) {
		this.outputArea.setText(out);
	}
	
	/**
	 * Get the formula tree.
	 * @return formula tree item
	 */
	public FormulaTreeItem getFormulaTreeItem() {
		return this.formulaTreeItem;
	}
	
	//-------------------------------------------------------------------
	// Private Methods 
	//-------------------------------------------------------------------
	
	/**
	 * Set compiler item
	 */
	private void setCompilerItem() {

		//  panel
		this.panelXmlFilePath = PathResolver.getResourcePath(this.panelXmlFilePath,this.getClass());
		// The XML path is resolved against this class before the builder reads it, so the relative
		// resource path works from the plugin's location.
		this.panelBuilder  = new PanelBuilderKR09_A();
		this.panelBuilder.setPanelXmlFilePath(this.panelXmlFilePath);
		
        // set application item
        super.setApplicationItem();

        // Get Panels (JPanel) created according to panelXmlFilePath
        this.panelFormulaTree = (JPanel) this.getComponent("component[@id='panelFormulaTree']");
        
        // Get text area
        this.outputArea = (JTextArea) this.getComponent("component[@id='compilerOutputArea']");
        
        // Add formula tree item
        this.formulaTreeItem = new FormulaTreeItem();
		// The formula tree builds its own panel first, then fills the whole tree panel, since both
		// weights are 100 and fill is BOTH.
		this.formulaTreeItem.setApplicationItem();
		this.panelFormulaTree.add(this.formulaTreeItem.getPanel(), new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}
	
}
