package torralia.finance.HW.Derivatives2003.iActions.ch05;

import java.awt.event.ActionListener;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.ICashFlowCalculator;

import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 *  Responsible for creating cash flow calculator and cash flow summary as a list of results
 */
public interface IRunCalculatorAction extends ActionListener {

	/**
	 * Composite cash flow that the calculator values.
	 */
	public void setBondComposite(ICashFlow bondComposite);

	/**
	 * Calculator producing the cash flow summary results.
	 */
	public void setCashFlowCalculator(ICashFlowCalculator cashFlowCalculator);

	public void setParametersItem(IParametersItem itemParameters);

    /**
     * Container where the result list is shown as tables.
     */
    public void setTableDataContainer(ITableContainer tableDataContainer);

}
