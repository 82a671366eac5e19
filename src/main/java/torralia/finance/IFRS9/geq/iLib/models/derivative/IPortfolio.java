/*
 * Maps each derivative to its weight; getPrice gives the value of the whole portfolio.
 */
package torralia.finance.IFRS9.geq.iLib.models.derivative;

import java.util.Map;

/**
 * Weighted sum of derivatives.
 */
public interface IPortfolio {

	public void addDerivative(IDerivative d, Double w);

	public Map<IDerivative, Double> getPortfolioComposition();

	public double getPrice();
}
