/*
 * Derives a price for each market state from the firms' state payoffs and current prices.
 * buildMarketStatePrices puts a riskless row of ones on top of the firm value matrix V and forms
 * V^T(VV^T)^{-1}. It multiplies that matrix by the price vector, which is headed by the riskless
 * price 1/(1+rf). Each row of the product becomes one state's basis portfolio, and its dot product
 * with the price vector gives that state's price. Every intermediate matrix is stored in the
 * returned MktStatePrices.
 */
package torralia.finance.FSTP.lib.model.apm.calculator.price;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.firm.Firm;
import torralia.finance.FSTP.lib.model.apm.asset.firm.FirmValue;
import torralia.finance.FSTP.lib.model.apm.asset.market.Market;
import torralia.finance.FSTP.lib.model.apm.calculator.CalculatorAPM;
import torralia.finance.FSTP.lib.model.apm.calculator.price.output.MktStatePrices;
import torralia.finance.FSTP.lib.model.apm.state.State;

public class CalculatorMktStatePrices extends CalculatorAPM {
	
	public MktStatePrices buildMarketStatePrices(Market market) {
		MktStatePrices prices = new MktStatePrices();
		
		// get state count
		int n = market.getX1().size();
		List<Double> one = matrixStructureCalculator.ones(n);
		
		// value matrix
		List<List<Double>> V = getValueMatrix(market);
		// The new row 0 is the riskless asset paying 1 in every state, so V has one row per firm
		// plus one, and n entries per row; each firm row must also hold n entries.
		V.add(0, one);						// add column of ones to v
		List<List<Double>> VT = matrixCalculator.transpose_A(V);
		List<List<Double>> VVT = matrixCalculator.times_ABc(V, VT, 1.0);
		// The inverse exists only if the rows of V are linearly independent, which requires at
		// most n assets counting the riskless one.
		List<List<Double>> VVTinv = matrixCalculator.inverse_A(VVT);
		List<List<Double>> VTxVVTinv = matrixCalculator.times_ABc(VT, VVTinv, 1.0);

		// price vector (including riskless)
		List<Double> V0 = getPriceVector(market);			// price vector (as list)
		// For example rf = 0.05 gives B0 = 1/1.05 ≈ 0.9524, placed at index 0 to match the row of
		// ones in V.
		double B0 = 1.0 / (1.0 + market.getRf());
		V0.add(0, Double.valueOf(B0));						// add entry for riskless price to vector
		
		// portfolio (Omega) and  prices
		List<Double> omega = matrixCalculator.times_cAx(1.0, VTxVVTinv, V0);
		Map<State, List<Double>> gamma = getBasisPortfolios(market, VTxVVTinv);
		Map<State, Double> statePrices = getBasisPrices(gamma, V0);
		
		// set all
		prices.setV(V);
		prices.setV0(V0);
		prices.setVVT(VVT);
		prices.setVVTinv(VVTinv);
		prices.setVTxVVTinv(VTxVVTinv);
		prices.setOmega(omega);
		prices.setPortfolio(gamma);
		prices.setPrices(statePrices);

		return prices;
	}
	
	@SuppressWarnings({"boxing", "unused"})
	private List<List<Double>> getValueMatrix(Market market) {
		List<List<Double>> V1 = new ArrayList<>(); 
		
		List<Firm> firms = market.getFirms();
		for (Firm firm: firms) {
			FirmValue value = firm.getValue();
			// Values are read in this map's iteration order, so the columns line up with
			// market.getX1() only if every firm's map lists the states in that same order.
			Map<State, Double> vk = value.getV1();
			List<Double> V1k = new ArrayList<>();
			for (Double V1ki : vk.values()) {
				V1k.add(V1ki);
			}
			V1.add(V1k);
		}
		return V1;
	}

	@SuppressWarnings("boxing")
	private List<Double> getPriceVector(Market market) {
		List<Double> V0 = new ArrayList<>(); 
		
		List<Firm> firms = market.getFirms();
		for (Firm firm: firms) {
			FirmValue value = firm.getValue();
			Double V0i = value.getV0();
			V0.add(V0i);
		}
		return V0;
	}

	
	private Map<State, List<Double>> getBasisPortfolios(Market market, List<List<Double>> VTxVVTinv) {
		Map<State, List<Double>> gamma = new LinkedHashMap<>();
		
		// get states
		List<State> states = market.getX1();
		
		// get portfolio vector for each state
		Iterator<List<Double>> gammaIter = VTxVVTinv.iterator();
		for (State state : states) {
			// get next gamma
			List<Double> gammai = gammaIter.next();
			
			// add to list
			gamma.put(state, gammai);
		}
		
		return gamma;
	}
	
	@SuppressWarnings("boxing")
	private Map<State, Double> getBasisPrices(Map<State, List<Double>> gamma, List<Double> V0) {
		Map<State, Double> prices = new LinkedHashMap<>();
		
		for (State state : gamma.keySet()) {
			List<Double> gammai = gamma.get(state);
			Double pi = matrixCalculator.times_cxy(1.0, gammai, V0);
			prices.put(state, pi);
		}
		
		return prices;
	}


}
