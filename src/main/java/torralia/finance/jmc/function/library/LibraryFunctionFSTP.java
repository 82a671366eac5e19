/*
 * Builds a formula function library whose constructor fills the inherited registry with the FSTP
 * functions, mapping each upper-case formula name to its own function instance. Registration
 * happens once, right after the parent constructor, so the entries are present from the library's
 * first use. The names fall into account data input and tables, builders for assets, firms and
 * markets, calculators for yields, bond prices and options, and asset tree, option value,
 * term-structure and CMO functions.
 */
package torralia.finance.jmc.function.library;

import torralia.finance.jmc.function.FSTP.cmo.FunctionFstpCMO;
import torralia.finance.jmc.function.FSTP.cmo.FunctionFstpCalcCMO;
import torralia.finance.jmc.function.FSTP.fsa.FunctionLoadAccountData;
import torralia.finance.jmc.function.FSTP.fsa.FunctionTableAccountData;
import torralia.finance.jmc.function.FSTP.irb.asset.FunctionFstpAsset;
import torralia.finance.jmc.function.FSTP.irb.asset.FunctionFstpAssets;
import torralia.finance.jmc.function.FSTP.irb.asset.FunctionFstpFirm;
import torralia.finance.jmc.function.FSTP.irb.asset.FunctionFstpFirms;
import torralia.finance.jmc.function.FSTP.irb.asset.FunctionFstpMarket;
import torralia.finance.jmc.function.FSTP.irb.asset.FunctionFstpMarkets;
import torralia.finance.jmc.function.FSTP.irb.calculator.BS.FunctionOptionBS;
import torralia.finance.jmc.function.FSTP.irb.calculator.FunctionFstpBondPrice;
import torralia.finance.jmc.function.FSTP.irb.calculator.FunctionFstpCalc;
import torralia.finance.jmc.function.FSTP.irb.calculator.FunctionFstpTermStructure;
import torralia.finance.jmc.function.FSTP.irb.calculator.FunctionFstpYield;
import torralia.finance.jmc.function.FSTP.ov.calculator.FunctionFstpOV;
import torralia.finance.jmc.function.FSTP.ov.tree.FunctionFstpAssetTree;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

public class LibraryFunctionFSTP extends LibraryFunction {

	public LibraryFunctionFSTP() {
		super();
		
		registerFunctions();
	}

	/**
	 * Called only from the constructor; every name here is distinct, and each gets a new instance,
	 * so no function object is shared between names.
	 */
	private void registerFunctions() {

		// -- Communication/IO
		functionLibrary.put("LOADACCOUNTDATA", 		new FunctionLoadAccountData());		
		functionLibrary.put("TABLEACCOUNTDATA",  		new FunctionTableAccountData());

		// -- builder
		// -- financial stochastic assets
		functionLibrary.put("FSTP_ASSET", 		new FunctionFstpAsset());
		// The plural names map to separate function classes, not aliases of the singular ones.
		functionLibrary.put("FSTP_ASSETS", 		new FunctionFstpAssets());
		functionLibrary.put("FSTP_FIRM", 		new FunctionFstpFirm());
		functionLibrary.put("FSTP_FIRMS", 		new FunctionFstpFirms());
		functionLibrary.put("FSTP_MARKET", 		new FunctionFstpMarket());
		functionLibrary.put("FSTP_MARKETS", 		new FunctionFstpMarkets());

		// -- calculators
		// -- finance models
		functionLibrary.put("FSTP_CALC", 	new FunctionFstpCalc());
		functionLibrary.put("FSTP_YIELD", 		new FunctionFstpYield());
		functionLibrary.put("FSTP_BONDPRICE", 		new FunctionFstpBondPrice());
		// BS_OPTION is registered without the FSTP_ prefix that the other calculator names share.
		functionLibrary.put("BS_OPTION", 		new FunctionOptionBS());

		// -- finance models
		functionLibrary.put("FSTP_ASSETTREE", 			new FunctionFstpAssetTree());
		functionLibrary.put("FSTP_OV", 					new FunctionFstpOV());
		// FSTP_CALCTS maps to the term-structure function, despite the CALC in its name.
		functionLibrary.put("FSTP_CALCTS", 		new FunctionFstpTermStructure());
		functionLibrary.put("FSTP_CMO", 					new FunctionFstpCMO());
		functionLibrary.put("FSTP_CALCCMO", 		new FunctionFstpCalcCMO());

		return;
	}

}
