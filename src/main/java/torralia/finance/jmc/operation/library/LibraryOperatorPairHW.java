/*
 * Registers the Hull-White operators for the binary-operator library. A get dispatcher links
 * cash-flow, discount, cash-flow-calculator, short-rate-calculator and APM-calculator types to
 * field readers. An eval dispatcher links cash-flow and bond calculators to operators that run
 * them. Every right operand is a Map of parameters, and each dispatcher is stored in the library
 * under its own symbol.
 */
package torralia.finance.jmc.operation.library;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IBondCalculator;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.ICashFlowCalculator;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IDiscounts;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator.ICalculatorAPM;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.ICalculatorSRM;
import torralia.finance.jmc.operation.HW.Derivatives2003.ch05.ExecBondCalc;
import torralia.finance.jmc.operation.HW.Derivatives2003.ch05.ExecCashFlowCalc;
import torralia.finance.jmc.operation.HW.Derivatives2003.ch05.GetCalcCashFlowKey;
import torralia.finance.jmc.operation.HW.Derivatives2003.ch05.GetCashFlowKey;
import torralia.finance.jmc.operation.HW.Derivatives2003.ch05.GetDiscountKey;
import torralia.finance.jmc.operation.HW.Derivatives2003.ch18.GetCalcAPMKey;
import torralia.finance.jmc.operation.HW.Derivatives2003.ch23.GetCalcSRMKey;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.EvalRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

public class LibraryOperatorPairHW extends LibraryOperatorPair {

	//properties
	
	protected IOperatorPairClass get;
	protected IOperatorPairClass evalR;

	//methods

	@Override
	protected void registerOperators() {

		get = new GetClass();
		evalR = new EvalRightClass();

		get.addOperator(ICashFlow.class, Map.class, new GetCashFlowKey());
		get.addOperator(IDiscounts.class, Map.class, new GetDiscountKey());
		get.addOperator(ICashFlowCalculator.class, Map.class, new GetCalcCashFlowKey());
		// The short-rate calculator reader gets its "field" and options from this Map operand.
		get.addOperator(ICalculatorSRM.class, Map.class, new GetCalcSRMKey<>());
		get.addOperator(ICalculatorAPM.class, Map.class, new GetCalcAPMKey<>());
		
		// These two calculator types are run through the eval symbol, not the get symbol.
		evalR.addOperator(ICashFlowCalculator.class, Map.class, new ExecCashFlowCalc());
		evalR.addOperator(IBondCalculator.class, Map.class, new ExecBondCalc());

		// Stored only after all their operator pairs are registered.
		library.put(get.getSymbol(), get);
		library.put(evalR.getSymbol(), evalR);

	}

}
