/*
 * Declares an action that receives an economy and a parameters item through setters and then
 * constructs an equilibrium economy for a given date.
 */
package torralia.finance.IFRS9.geq.iAction.economics;

import java.util.Date;

import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;

import jkr.datalink.iApp.input.IParametersItem;

public interface ICalcEquilibriumAction {
	
	public void setEconomy(IEconomy economy);
	
	public void setParametersItem(IParametersItem parametersItem);
	
	public void constructEquilibriumEconomy(Date date);
}
