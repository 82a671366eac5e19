/*
 * Models each capital layer of a firm as a call spread on its total assets. setAccountData sums
 * account values per capital type and builds one portfolio per type, long a call at the layer's
 * lower bound and short one at its upper bound. setCapitalPrices then prices every option by
 * Black-Scholes, with total assets as the spot. Maturity must be set before setAccountData,
 * because the options copy it when they are built.
 */
package torralia.finance.IFRS9.geq.lib.models.merton;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.IFRS9.geq.iLib.models.blackscholes.IBlackScholesModel;
import torralia.finance.IFRS9.geq.iLib.models.derivative.IDerivative;
import torralia.finance.IFRS9.geq.iLib.models.derivative.IPortfolio;
import torralia.finance.IFRS9.geq.iLib.models.derivative.option.asset.ICallOption;
import torralia.finance.IFRS9.geq.iLib.models.merton.CapitalType;
import torralia.finance.IFRS9.geq.iLib.models.merton.IMertonModel;
import torralia.finance.IFRS9.geq.lib.models.derivative.Portfolio;
import torralia.finance.IFRS9.geq.lib.models.derivative.option.asset.CallOption;

public class MertonModel implements IMertonModel {
	
	private double maturity;
	private double sigma;
	private double riskFreeRate;
	
	private double totalAssets;
	private Map<AccountName, Double> accountData;
	private Map<CapitalType, IPortfolio> capitalStructure;
	
	private IBlackScholesModel blackScholesModel;
	
	@Override
	public void setMaturity(double maturity) {
		this.maturity = maturity;
	}

	@Override
	public void setSigma(double sigma) {
		this.sigma = sigma;
	}

	@Override
	public void setRiskFreeRate(double riskFreeRate) {
		this.riskFreeRate = riskFreeRate;
	}
	
	@Override
	public void setAccountData(Map<AccountName, Double> accountData) {
		this.accountData = accountData;
		setCapitalStructure();
	}

	@Override
	public void setBlackScholesModel(IBlackScholesModel blackScholesModel) {
		this.blackScholesModel = blackScholesModel;
	}
	
	@Override
	public Map<CapitalType, IPortfolio> getCapitalStructure() {
		return capitalStructure;
	}

	@Override
	public double getMaturity() {
		return maturity;
	}

	@Override
	public double getSigma() {
		return sigma;
	}

	@Override
	public double getRiskFreeRate() {
		return riskFreeRate;
	}

	@Override
	public void setCapitalPrices() {
		
		// Needs setAccountData and setBlackScholesModel to have run. The cast holds because every
		// derivative here is a CallOption built in setCapitalStructure.
		for (CapitalType capitalType : capitalStructure.keySet()) {
			IPortfolio portfolio = capitalStructure.get(capitalType);
			Map<IDerivative, Double> portfolioComposition = 
					portfolio.getPortfolioComposition();
			for (IDerivative option : portfolioComposition.keySet()) {
				double w = portfolioComposition.get(option);
				double price = blackScholesModel.getCallOptionPrice((ICallOption) option,
						totalAssets, riskFreeRate, sigma);
				// In the equity layer the short upper call is priced at zero, so equity is worth
				// only its long call. Each option object belongs to a single layer, so this leaves
				// the next layer's call at the same strike untouched.
				option.setPrice(capitalType.equals(CapitalType.EQUITY) && w < 0.0 ? 0.0 : price);
			}
		}
	}

	private void setCapitalStructure() {
		
		// totalAssets is the total capital, the sum of all layers (set after the loop below).
		totalAssets = 0.0;
		
		//capital structure
		Map<CapitalType, Double> _capitalStructure = new LinkedHashMap<CapitalType, Double>();
		// Accounts mapped to UNDEF are dropped, and accounts of the same type are summed, so 40
		// and 20 on one type give 60.
		for (AccountName accountName : accountData.keySet()) {
			CapitalType capitalType = CapitalType.getCapitalType(accountName);
			if (!capitalType.equals(CapitalType.UNDEF)) {
				double vi =  accountData.get(accountName);
				if (_capitalStructure.containsKey(capitalType)) {
					double V = _capitalStructure.get(capitalType);
					_capitalStructure.put(capitalType, V + vi);
				} else {
					_capitalStructure.put(capitalType, vi);
				}
			}
		}
		
		//transform capital structure to options
		capitalStructure = new LinkedHashMap<CapitalType, IPortfolio>();
		double Kd = 0.0;
		double Ku = 0.0;
		// Bounds stack in getCapitalTypes order: with sums 60 then 40, the first layer gets
		// strikes 0 and 60, the second 60 and 100, and totalAssets ends at 100. A type with no
		// accounts still gets a portfolio, with equal strikes.
		for (CapitalType capitalType : CapitalType.getCapitalTypes()) {
			Kd = Ku;
			if (_capitalStructure.containsKey(capitalType))
				Ku += _capitalStructure.get(capitalType);
			IPortfolio P = new Portfolio();
			ICallOption Cd = new CallOption(maturity, Kd);
			ICallOption Cu = new CallOption(maturity, Ku);
			P.addDerivative(Cd, 1.0);
			P.addDerivative(Cu, -1.0);
			capitalStructure.put(capitalType, P);
		}
		totalAssets = Ku;
	}
}
