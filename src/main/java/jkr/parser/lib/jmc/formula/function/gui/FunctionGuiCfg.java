/*
 * Implements GUICFG, which converts a simple cfg file into the XML format the panel builder reads,
 * using one PanelCfgConverter per function instance. evaluate takes the folder, cfg file name and
 * XML file name from its first three arguments and returns the converter's boolean result.
 */
package jkr.parser.lib.jmc.formula.function.gui;

import jkr.guibuilder.iLib.panel.builder.IPanelCfgConverter;
import jkr.guibuilder.lib.panel.builder.PanelCfgConverter;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionGuiCfg extends Function {

	private IPanelCfgConverter panelCfgConverter;
	
	//===============================================================================
	public FunctionGuiCfg() {
		// The converter is created once here and reused for every evaluation of this instance.
		panelCfgConverter = new PanelCfgConverter();
	}
	
	
	//==============================================================================
	@Override
	public Object evaluate() throws EvalException
	{
		String folderPath = (String) args.get(0);
		String fileCfg = (String) args.get(1);
		String fileXml = (String) args.get(2);
		
		// All three arguments are cast to String first, so a missing or non-string argument fails
		// before the converter runs.
		boolean b = panelCfgConverter.convertCfgFile(folderPath, fileCfg, fileXml);
		
		return b;

	}
	
	//==============================================================================
	@Override
	public String getUsage()
	{
		return "GUICFG(String folderPath, String cfgFileName, Strinf xmlFileName);";
	}

	//==============================================================================
	@Override
	public String getDescription()
	{
		return "Convert a simple cfg file into a standard xml file used by the builder.";
	}

}
