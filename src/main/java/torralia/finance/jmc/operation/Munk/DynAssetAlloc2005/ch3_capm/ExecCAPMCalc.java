package torralia.finance.jmc.operation.Munk.DynAssetAlloc2005.ch3_capm;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm.ICalculatorCAPM;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

/**
 * 
 * ExecCAPMCalc(ICalculatorCAPM) runs the CAPM calculator of a CAPM (given a
 * calculator CAPM) and returns the CAPM calculator object (container).
 * 
 * 
 */
public class ExecCAPMCalc
		extends OperatorSingle<ICalculatorCAPM, Object> {
	
	//methods

	@Override
	public Object transform(ICalculatorCAPM calc) {
		
		//run CAPM
		calc.runCAPM();

		//return CAPM calculator
		return calc;
	}

	@Override
	public String getDescription() {

		return "Execute CAPM calculator";
	}

}
