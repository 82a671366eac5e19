package torralia.finance.IFRS9.geq.iLib.models.merton;

import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.IFRS9.geq.iLib.models.blackscholes.IBlackScholesModel;
import torralia.finance.IFRS9.geq.iLib.models.derivative.IPortfolio;

/**
 * Merton model: the capital layers of a balance sheet priced as options on the total assets.
 */
public interface IMertonModel {

	/**
	 * maturity is in years, as for the options. sigma is the volatility of the total assets the
	 * layers are options on.
	 */
	public void setMaturity(double maturity);

	public void setSigma(double sigma);

	public void setRiskFreeRate(double riskFreeRate);

	/** sets the balance-sheet values and builds the capital structure from them */
	public void setAccountData(Map<AccountName, Double> accountData);

	/**
	 * The Black-Scholes model the layer options are priced with.
	 */
	public void setBlackScholesModel(IBlackScholesModel blackScholesModel);

	public Map<CapitalType, IPortfolio> getCapitalStructure();

	public double getMaturity();

	public double getSigma();

	public double getRiskFreeRate();

	/** prices the options of every capital layer */
	public void setCapitalPrices();
}
