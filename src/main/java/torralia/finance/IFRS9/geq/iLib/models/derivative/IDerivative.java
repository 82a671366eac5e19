package torralia.finance.IFRS9.geq.iLib.models.derivative;

/**
 * A derivative with its price.
 */
public interface IDerivative {

	public double getPrice();

	/**
	 * The price is set from outside; the derivative itself does not compute it.
	 */
	public void setPrice(double price);
}
