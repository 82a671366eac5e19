/*
 * Keeps the price as a plain protected field, which is 0.0 until setPrice is called; nothing is
 * computed here.
 */
package torralia.finance.IFRS9.geq.lib.models.derivative;

import torralia.finance.IFRS9.geq.iLib.models.derivative.IDerivative;

/**
 * Base of the derivatives: holds the price.
 */
public class Derivative implements IDerivative {

	protected double price;

	@Override
	public double getPrice() {
		return price;
	}

	@Override
	public void setPrice(double price) {
		this.price = price;
	}
}
