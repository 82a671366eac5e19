/*
 * Builds the formula function library for the Hull derivatives functions: the constructor fills
 * the inherited registry once, mapping each upper-case formula name to a new function instance.
 * The entries cover day counts, cash flows and bonds with their data output, savings accounts,
 * discounting, NPV and IRR, coupon dates, bond price and yield, the CFM, APM and SRM functions,
 * and a yield index. CALCFIN and CALCSTATS, registered here, pick a calculator by the runtime type
 * of the model they receive, such as cash-flow, CAPM, asset price or short-rate models.
 */
package torralia.finance.jmc.function.library;

import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.FunctionDiscounts;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.account.FunctionAccountBalance;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.account.FunctionAccountSaving;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow.FunctionBond;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow.FunctionBondCashFlow;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow.FunctionBondPrice;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow.FunctionBondYield;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow.FunctionCashFlow;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow.FunctionCashFlowModel;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.coupon.FunctionCpnDateFirst;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.coupon.FunctionCpnDateLast;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.coupon.FunctionCpnDates;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.coupon.FunctionDayCount;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.output.FunctionAccountSavingData;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.output.FunctionBondData;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.output.FunctionCashFlowData;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.transform.FunctionInterestDeferral;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.value.FunctionIRR;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.value.FunctionNPV;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch18.FunctionAPM;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch23.FunctionSRM;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch23.FunctionYieldIndex;
import torralia.finance.jmc.function.calculator.FunctionCalcFinance;
import torralia.finance.jmc.function.calculator.FunctionCalcStats;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

public class LibraryFunctionHull extends LibraryFunction {

	public LibraryFunctionHull() {
		super();
		
		registerFunctions();
	}

	/**
	 * Runs only from the constructor, after the parent constructor has finished; every key in it
	 * is distinct.
	 */
	private void registerFunctions() {
		
		// Hull (2003). "Options, Futures, and Other Derivatives"
		functionLibrary.put("DAYCOUNT", 		new FunctionDayCount());
		
		// Hull (2003) - chapter 05 - cash flow
		functionLibrary.put("CF",		 			new FunctionCashFlow());
		// CASHFLOW is an alias of CF: both names resolve to FunctionCashFlow, each through its own
		// instance.
		functionLibrary.put("CASHFLOW", 			new FunctionCashFlow());
		functionLibrary.put("CASHFLOWDATA", 		new FunctionCashFlowData());

		functionLibrary.put("BOND", 				new FunctionBond());
		functionLibrary.put("BONDCASHFLOW", 		new FunctionBondCashFlow());
		functionLibrary.put("BONDDATA", 			new FunctionBondData());

		// The account and interest-deferral functions sit beside the cash-flow ones.
		functionLibrary.put("INTERESTDEFERRAL",	new FunctionInterestDeferral());
		functionLibrary.put("ACCOUNTSAVING",		new FunctionAccountSaving());
		functionLibrary.put("ACCOUNTBALANCE", 		new FunctionAccountBalance());
		
		functionLibrary.put("ACCOUNTSAVINGDATA",	new FunctionAccountSavingData());
		functionLibrary.put("DISCOUNTS",			new FunctionDiscounts());

		functionLibrary.put("NPV",					new FunctionNPV());
		functionLibrary.put("IRR",					new FunctionIRR());

		functionLibrary.put("CPNDATEFIRST",		new FunctionCpnDateFirst());
		functionLibrary.put("CPNDATELAST",		new FunctionCpnDateLast());
		functionLibrary.put("CPNDATES", 			new FunctionCpnDates());

		// These are the chapter 5 bond functions, separate from FSTP_BONDPRICE and FSTP_YIELD in
		// the FSTP library.
		functionLibrary.put("BONDPRICE", 			new FunctionBondPrice());
		functionLibrary.put("BONDYIELD", 			new FunctionBondYield());

		functionLibrary.put("CFM", 					new FunctionCashFlowModel());
		functionLibrary.put("APM", 					new FunctionAPM());
		functionLibrary.put("SRM", 					new FunctionSRM());

		// Both come from the calculator package; CALCSTATS extends the inherited statistics
		// calculator function with asset price, short-rate and asset tree models, and CALCFIN also
		// handles CAPM models built elsewhere.
		functionLibrary.put("CALCSTATS", 	new FunctionCalcStats());
		functionLibrary.put("CALCFIN", 	new FunctionCalcFinance());
		functionLibrary.put("YIELDINDEX", 			new FunctionYieldIndex());
		
		return;
	}

}
