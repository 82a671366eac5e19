/*
 * Holds a call option's maturity in years and its strike price. The no-argument constructor leaves
 * both at zero until the setters run. Black-Scholes pricing divides by the square root of
 * maturity, so maturity must be positive before the option is priced.
 */
package torralia.finance.IFRS9.geq.lib.models.derivative.option.asset;

import torralia.finance.IFRS9.geq.iLib.models.derivative.option.asset.ICallOption;
import torralia.finance.IFRS9.geq.lib.models.derivative.Derivative;

public class CallOption extends Derivative implements ICallOption {

	private double maturity;		//in years	
	private double strikePrice;		//strike price (price)
	
	public CallOption() {}
	
	public CallOption(
			double maturity,
			double strikePrice
			) {
		this.maturity = maturity;
		this.strikePrice = strikePrice;
	}
	
	@Override
	public void setMaturity(double maturity) {
		this.maturity = maturity;
	}

	@Override
	public void setStrikePrice(double strikePrice) {
		this.strikePrice = strikePrice;
	}
	
	@Override
	public double getMaturity() {
		return maturity;
	}

	@Override
	public double getStrikePrice() {
		return strikePrice;
	}
}
