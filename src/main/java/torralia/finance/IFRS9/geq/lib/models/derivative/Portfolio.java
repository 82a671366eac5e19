/*
 * Holds derivatives with weights, in the order they were added, and prices the whole as the
 * weighted sum of each derivative's own price.
 */
package torralia.finance.IFRS9.geq.lib.models.derivative;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.IFRS9.geq.iLib.models.derivative.IDerivative;
import torralia.finance.IFRS9.geq.iLib.models.derivative.IPortfolio;

public class Portfolio implements IPortfolio {
	
	private Map<IDerivative, Double> portfolio;

	public Portfolio() {
		portfolio = new LinkedHashMap<IDerivative, Double>();
	}
	
	@Override
	public void addDerivative(
			IDerivative d,
			Double w		//weight
			) {
		// A derivative that is already a key gets its weight replaced, not added to.
		portfolio.put(d, w);
	}

	@Override
	public Map<IDerivative, Double> getPortfolioComposition() {
		return portfolio;
	}

	@Override
	public double getPrice() {
		double P = 0.0;	//portfolio price
		for (IDerivative d : portfolio.keySet()) {
			double pi = d.getPrice();			//derivative price
			double wi = portfolio.get(d);		//weight
			// Weights 1 and -1 on prices 10 and 4 give 10 - 4 = 6.
			P += wi * pi;		//portfolio price
		}
		return P;
	}
}
