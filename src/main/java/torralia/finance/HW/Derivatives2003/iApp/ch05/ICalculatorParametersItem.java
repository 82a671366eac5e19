/*
 * Extends the generic jkr.datalink parameters item with one setter that hands it a cash-flow
 * calculator.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch05;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.ICashFlowCalculator;

import jkr.datalink.iApp.input.IParametersItem;

public interface ICalculatorParametersItem extends IParametersItem {

public void setCashFlowCalculator(ICashFlowCalculator cashFlowCalculator);


}
