/*
 * Base class for the asset-pricing calculators, giving each instance its own matrix calculator,
 * matrix-structure calculator and normal distribution through protected fields that subclasses use
 * directly. The four TYPE_ string constants name kinds of calculation, and nothing in this class
 * reads them.
 */
package torralia.finance.FSTP.lib.model.apm.calculator;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionNormalR1;

public class CalculatorAPM {

	public static final String TYPE_MKT_STATE_PRICE = "market-state-price";
	public static final String TYPE_FIRM_STATE_PRICE = "firm-state-price";
	public static final String TYPE_MKT_INDEX = "market-index";
	public static final String TYPE_DEBT_PRICE = "debt-price";

	//****************** ATTRIBUTES ********************//
	protected IMatrixCalculator 		matrixCalculator;
	/**
	 * Both matrix helpers are built per instance in the constructor, so subclasses never see them
	 * null.
	 */
	protected IMatrixStructureCalculator matrixStructureCalculator;

	// standard normal random variable
	protected IDistributionNormalR1		N;

	//****************** CONSTRUCTOR ********************//
	public CalculatorAPM() {
		super();
		this.matrixCalculator = new MatrixCalculator();
		this.matrixStructureCalculator = new MatrixStructureCalculator();
		// The distribution is not given a mean or deviation here, and CalculatorBlackScholes sets
		// mean 0 and deviation 1 itself before using it.
		this.N = new DistributionNormalR1();
	}

}
