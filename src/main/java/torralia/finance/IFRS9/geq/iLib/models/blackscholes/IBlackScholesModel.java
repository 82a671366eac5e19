/*
 * Prices European calls and puts from spot S0, risk-free rate rf and volatility sigma, with the
 * strike and maturity carried by the option. The normal distribution is supplied through
 * setDistributionNormal.
 */
package torralia.finance.IFRS9.geq.iLib.models.blackscholes;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import torralia.finance.IFRS9.geq.iLib.models.derivative.option.asset.ICallOption;
import torralia.finance.IFRS9.geq.iLib.models.derivative.option.asset.IPutOption;

/**
 * Black-Scholes prices of European options.
 */
public interface IBlackScholesModel {

	public void setDistributionNormal(IDistributionNormalR1 N);

	public double getCallOptionPrice(ICallOption option, double S0, double rf, double sigma);

	public double getPutOptionPrice(IPutOption option, double S0, double rf, double sigma);
}
