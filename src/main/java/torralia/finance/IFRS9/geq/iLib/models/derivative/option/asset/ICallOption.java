package torralia.finance.IFRS9.geq.iLib.models.derivative.option.asset;

import torralia.finance.IFRS9.geq.iLib.models.derivative.IDerivative;

/**
 * European call option on an asset: maturity in years and strike price.
 */
public interface ICallOption extends IDerivative {

	/**
	 * Maturity and strike are the option's terms. The price is held through IDerivative.
	 */
	public void setMaturity(double maturity);

	public void setStrikePrice(double strikePrice);

	public double getMaturity();

	public double getStrikePrice();
}
