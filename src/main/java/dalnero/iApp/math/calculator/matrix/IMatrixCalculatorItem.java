package dalnero.iApp.math.calculator.matrix;

import jkr.core.iApp.IAbstractApplicationItem;

import dalnero.iLib.math.symbolic.calculator.ISymbolicMatrixCalculator;

/**
 * An item that allows matrix calculations.
 */
public interface IMatrixCalculatorItem extends IAbstractApplicationItem {

    /**
     * Sets the symbolic matrix calculator.
     *
     * @param symbolicMatrixCalculator
     *            the symbolic matrix calculator
     */
    public void setSymbolicMatrixCalculator(
            ISymbolicMatrixCalculator symbolicMatrixCalculator);

}
