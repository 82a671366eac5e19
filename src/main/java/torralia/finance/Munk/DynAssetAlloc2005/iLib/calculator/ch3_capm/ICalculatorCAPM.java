/*
 * CAPM calculator contract: it takes a matrix calculator, runs the model through runCAPM, and
 * accepts investors one at a time as lists of Double. getSigmaInv returns a matrix as a list of
 * lists.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm;

import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ICalculatorMunk;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;

public interface ICalculatorCAPM extends ICalculatorMunk {

    void setMatrixCalculator(IMatrixCalculator matrixCalculator);

    void runCAPM();

    void addInvestorToCAPM(List<Double> investorUtils);

    List<List<Double>> getSigmaInv();

}
