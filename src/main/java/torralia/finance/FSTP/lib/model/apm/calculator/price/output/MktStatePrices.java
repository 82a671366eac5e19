package torralia.finance.FSTP.lib.model.apm.calculator.price.output;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.state.State;

/**
 * Holds the intermediate matrices and outputs of buildMarketStatePrices. The lists are stored as
 * given, without copying.
 */
public class MktStatePrices {

	/**
	 * K is the number of assets and N+1 the number of states here, including the added riskless
	 * row.
	 */
	private List<List<Double>> V;			// value matrix (after adding riskless asset) - K x (N+1)
	private List<Double> V0;				// price vector (after adding riskless asset) - K x 1
	private List<List<Double>> VVT;			// V x V^T - K x K
	private List<List<Double>> VVTinv;		// (V x V^T)^{-1} - K x K
	private List<List<Double>> VTxVVTinv;	// V^T x (V x V^T)^{-1} - (N+1) x K
	/**
	 * Each state maps to one row of VTxVVTinv, so there is one entry per state.
	 */
	private Map<State, List<Double>> portfolio;	// i^th column of (V^T x (V x V^T)^{-1}) - N x K
	private Map<State, Double>		prices;		// pi, ui
	/**
	 * Equal to VTxVVTinv times V0.
	 */
	private List<Double> omega;				// Omega - N+1 x 1

	public void setV(List<List<Double>> V) {
		this.V				= V;
	}
	public void setV0(List<Double> V0) {
		this.V0				= V0;
	}
	public void setVVT(List<List<Double>> VVT) {
		this.VVT			= VVT;
	}
	public void setVVTinv(List<List<Double>> VVTinv) {
		this.VVTinv			= VVTinv;
	}
	public void setVTxVVTinv(List<List<Double>> VTxVVTinv) {
		this.VTxVVTinv		= VTxVVTinv;
	}
	public void setPortfolio(Map<State, List<Double>> portfolio) {
		this.portfolio		= portfolio;
	}
	public void setPrices(Map<State, Double> prices) {
		this.prices			= prices;
	}
	public void setOmega(List<Double> omega) {
		this.omega 			= omega;
	}

	public List<List<Double>> getV() {
		return V;
	}
	public List<Double> getV0() {
		return V0;
	}
	public List<List<Double>> getVVT() {
		return VVT;
	}
	public List<List<Double>> getVVTinv() {
		return VVTinv;
	}
	public List<List<Double>> getVTxVVTinv() {
		return VTxVVTinv;
	}
	public Map<State, List<Double>> getPortfolio() {
		return portfolio;
	}
	public Map<State, Double> getPrices() {
		return prices;
	}
	public List<Double> getOmega() {
		return omega;
	}
}
