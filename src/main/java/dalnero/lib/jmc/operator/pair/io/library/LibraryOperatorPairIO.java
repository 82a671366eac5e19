/*
 * Extends the inherited I/O operator library by adding one more write operator. That operator
 * handles a spreadsheet package paired with a parameter map.
 */
package dalnero.lib.jmc.operator.pair.io.library;

import java.util.Map;

import dalnero.lib.jmc.operator.pair.io.docx4j.excel.WriteSMLPkgData;

import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;

/**
 * The Class LibraryOperatorPairIO.
 */
public class LibraryOperatorPairIO extends
		jedt.jmc.operator.pair.library.LibraryOperatorPairIO
{
	
	/**
	 * Register operators.
	 */
	@Override
	protected void registerOperators()
	{
		// Runs first, so the inherited registrations are in place before the extra pair is added.
		super.registerOperators();
		write.addOperator(
			SpreadsheetMLPackage.class,
			Map.class, 
			new WriteSMLPkgData());
	}

	
}
