/*
 * A collection variant for markets whose second argument is a list of maturities, parsed by the
 * asset-list function. Optional seventh and eighth arguments supply per-firm accounts and
 * parameters, which default to empty maps. One market is built with the first maturity, then the
 * market factory derives a collection from it and the list.
 */
package torralia.finance.jmc.function.FSTP.irb.asset;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.market.Market;
import torralia.finance.FSTP.lib.model.apm.asset.market.Markets;
import torralia.finance.FSTP.lib.model.apm.factory.asset.MarketFactory;

import jkr.parser.iLib.math.formula.exception.EvalException;

/**
 * 
 * Return a new collection of markets, one per maturity.
 *
 */
public class FunctionFstpMarkets extends FunctionFstpAssets {

	/** factory **/
	private MarketFactory mktFactory = new MarketFactory();

	/**
	 * 
	 * Constructor.
	 */
	public FunctionFstpMarkets() {
		super();

	}

	@Override
	public Object evaluate() throws EvalException {

		/** set parameters **/
		this.setParameters();

		Map<String, Map<String, Object>> firmAccounts;
		// With fewer than seven or eight arguments, the firm maps are left empty instead of null.
		if (args.size() >= 7) {
			firmAccounts = ((Map<String, Map<String, Object>>) args.get(6));
		} else {
			firmAccounts = new LinkedHashMap<String, Map<String, Object>> ();
		}
		Map<String, Map<String, Double>> firmParams;
		if (args.size() >= 8) {
			firmParams = ((Map<String, Map<String, Double>>) args.get(7));
		} else {
			firmParams = new LinkedHashMap<String, Map<String, Double>> ();
		}

		/** build market **/
		Market mkt = mktFactory.buildMarket(name, 0, T, rf, states, accounts, params, firmAccounts,
				firmParams);
		//  copy
		Markets mkts = (Markets) mktFactory.buildAssets(Markets.class, mkt, Ts);

		// Unlike the firms function, this collection comes from the market factory, and the cast
		// expects a Markets object when given the Markets class.
		return mkts;
	}

	@Override
	public String getUsage() {
		return "Markets FSTP_MARKETS(double T, double rf, Map<String, Double> states, Map<String, Double> mktAccounts, Map<String, Double> mktParams, Map<Integer, Map<String, Double>> firmAccounts, Map<String, Double> firmParams)";
	}

	@Override
	public String getDescription() {
		return "Construct the market object using the MarketFactory class.";
	}

}
