/*
 * Registers the date functions under their formula names in the inherited map, with one new
 * instance per name. Construction is the only place this class adds entries, so a later
 * setCalculator call hands the calculator to all fourteen.
 */
package jkr.parser.lib.jmc.formula.function.library;

import jkr.parser.lib.jmc.formula.function.date.FunctionAddDays;
import jkr.parser.lib.jmc.formula.function.date.FunctionAddMonths;
import jkr.parser.lib.jmc.formula.function.date.FunctionAddYears;
import jkr.parser.lib.jmc.formula.function.date.FunctionDate;
import jkr.parser.lib.jmc.formula.function.date.FunctionDateIndex;
import jkr.parser.lib.jmc.formula.function.date.FunctionDates;
import jkr.parser.lib.jmc.formula.function.date.FunctionDay;
import jkr.parser.lib.jmc.formula.function.date.FunctionDiffDays;
import jkr.parser.lib.jmc.formula.function.date.FunctionDiffMonths;
import jkr.parser.lib.jmc.formula.function.date.FunctionDiffYears;
import jkr.parser.lib.jmc.formula.function.date.FunctionEOM;
import jkr.parser.lib.jmc.formula.function.date.FunctionMonth;
import jkr.parser.lib.jmc.formula.function.date.FunctionNow;
import jkr.parser.lib.jmc.formula.function.date.FunctionYear;

public class LibraryFunctionDate extends LibraryFunction {

	public LibraryFunctionDate() {
		registerFunctions();
	}
	
	private void registerFunctions() {
		// DATE, DATES and DATEINDEX are distinct keys; put replaces an entry only on an identical
		// key, so all three coexist.
		functionLibrary.put("DATE", new FunctionDate());
		functionLibrary.put("NOW", new FunctionNow());
		functionLibrary.put("YEAR", new FunctionYear());
		functionLibrary.put("MONTH", new FunctionMonth());
		functionLibrary.put("DAY", new FunctionDay());
		functionLibrary.put("ADDDAYS", new FunctionAddDays());
		functionLibrary.put("ADDMONTHS", new FunctionAddMonths());
		functionLibrary.put("ADDYEARS", new FunctionAddYears());
		functionLibrary.put("EOM", new FunctionEOM());
		functionLibrary.put("DIFFDAYS", new FunctionDiffDays());
		functionLibrary.put("DIFFMONTHS", new FunctionDiffMonths());
		functionLibrary.put("DIFFYEARS", new FunctionDiffYears());
		functionLibrary.put("DATES", new FunctionDates());
		functionLibrary.put("DATEINDEX", new FunctionDateIndex());
	}
}
