/*
 * Collects Merton-model inputs through setters and builds a fresh model on demand. runMertonModel
 * wires a normal distribution into a Black-Scholes model, passes that to a new Merton model,
 * copies in the stored maturity, sigma, risk-free rate and account map, and finally calls
 * setCapitalPrices. Because the inputs are read only at that point, the setters must be called
 * before runMertonModel. getMertonModel returns null until runMertonModel has run once.
 */
package torralia.finance.IFRS9.geq.action.merton;

import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.IFRS9.geq.iAction.merton.ILoadCapitalStructureAction;
import torralia.finance.IFRS9.geq.iLib.models.blackscholes.IBlackScholesModel;
import torralia.finance.IFRS9.geq.iLib.models.merton.IMertonModel;
import torralia.finance.IFRS9.geq.lib.models.blackscholes.BlackScholesModel;
import torralia.finance.IFRS9.geq.lib.models.merton.MertonModel;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import dalnero.lib.stats.distribution.R1.standard.p1.DistributionNormalR1;

/**
 * 
 * Action for loading balance-sheet data and running the Merton distance-to-default model
 *
 */

public class LoadCapitalStructureAction implements ILoadCapitalStructureAction {
	
	private double sigma;
	private double riskFreeRate;
	private double maturity;

	/**
	 * Replaced on every runMertonModel call, so a caller holding an earlier model keeps the old
	 * instance.
	 */
	private IMertonModel mertonModel;
	private Map<AccountName, Double> balanceSheetData;
	
	@Override
	public void setSigma(double sigma) {
		this.sigma = sigma;
	}
	
	@Override
	public void setRiskFreeRate (double riskFreeRate){
		this.riskFreeRate = riskFreeRate;
	}
	
	@Override
	public void setMaturity (double maturity){
		this.maturity = maturity;
	}
	
	@Override
	public void setBalanceSheetData(Map<AccountName, Double> balanceSheetData) {
		this.balanceSheetData = balanceSheetData;
	}
	
	@Override
	public IMertonModel getMertonModel() {
		return mertonModel;
	}
	

	@Override
	public void runMertonModel() {

		// create Merton model
		IDistributionNormalR1 distributionNormal = new DistributionNormalR1();
		IBlackScholesModel blackScholesModel = new BlackScholesModel();
		blackScholesModel.setDistributionNormal(distributionNormal);
		mertonModel = new MertonModel();
		mertonModel.setBlackScholesModel(blackScholesModel);
		mertonModel.setMaturity(maturity);
		mertonModel.setSigma(sigma);
		mertonModel.setRiskFreeRate(riskFreeRate);
		mertonModel.setAccountData(balanceSheetData);
		// Called last so that every input set above is already on the model when it runs.
		mertonModel.setCapitalPrices();

	}

}
