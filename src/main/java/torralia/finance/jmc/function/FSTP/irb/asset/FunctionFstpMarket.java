/*
 * A market variant of the asset function. After the six common arguments, an optional seventh
 * gives per-firm accounts and an optional eighth gives per-firm parameters. Each missing one
 * becomes an empty ordered map rather than null before the market factory call.
 */
package torralia.finance.jmc.function.FSTP.irb.asset;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.market.Market;
import torralia.finance.FSTP.lib.model.apm.factory.asset.MarketFactory;

import jkr.parser.iLib.math.formula.exception.EvalException;

/**
 * 
 * Return a new instance of a market.
 *
 */
public class FunctionFstpMarket extends FunctionFstpAsset {

	/** factory **/
	private MarketFactory mktFactory = new MarketFactory();

	/**
	 * 
	 * Constructor.
	 */
	public FunctionFstpMarket() {
		super();

	}

	@Override
	public Object evaluate() throws EvalException {

		/** set parameters **/
		this.setParameters();

		Map<String, Map<String, Object>> firmAccounts;
		// For example, with exactly seven arguments, firmAccounts comes from the call and
		// firmParams falls back to an empty map.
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

		return mkt;
	}

	@Override
	public String getUsage() {
		return "Market FSTP_Market(String id, Double T, double rf, Map<String, Double> states, Map<String, Double> accounts, Map<String, Double> params, Map<Integer, Map<String, Double>> firmAccounts, Map<String, Double> firmParams)";
	}

	@Override
	public String getDescription() {
		return "Return a new stand-alone instance of a Market object.";
	}

}
