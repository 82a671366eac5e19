/*
 * Declares setting sigma, a risk-free rate, a maturity and balance-sheet amounts keyed by account
 * name, running a Merton model on them, and returning that model through getMertonModel.
 */
package torralia.finance.IFRS9.geq.iAction.merton;

import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.IFRS9.geq.iLib.models.merton.IMertonModel;

public interface ILoadCapitalStructureAction {
	
	public void setSigma(double sigma);
	
	public void setRiskFreeRate(double riskFreeRate);
	
	public void setMaturity(double maturity);
	
	public void setBalanceSheetData(Map<AccountName, Double> balanceSheetData);
	
	public IMertonModel getMertonModel();
	
	public void runMertonModel();
}
