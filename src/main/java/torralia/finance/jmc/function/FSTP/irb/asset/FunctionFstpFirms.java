/*
 * A collection variant for firms whose argument parsing comes from the asset-list function, so the
 * second argument is a list of maturities. A firm is built with the first maturity, then the
 * inherited asset factory derives a Firms collection from it.
 */
package torralia.finance.jmc.function.FSTP.irb.asset;

import torralia.finance.FSTP.lib.model.apm.asset.firm.Firm;
import torralia.finance.FSTP.lib.model.apm.asset.firm.Firms;
import torralia.finance.FSTP.lib.model.apm.factory.asset.FirmFactory;

import jkr.parser.iLib.math.formula.exception.EvalException;

/**
 * 
 * Return a new collection of firms, one per maturity.
 *
 */
public class FunctionFstpFirms extends FunctionFstpAssets {

	/** factory **/
	protected FirmFactory firmFactory = new FirmFactory();

	/**
	 * 
	 * Constructor.
	 */
	public FunctionFstpFirms() {
		super();

	}

	/**
	 * The collection is built by the inherited asset factory, not the firm factory. The cast to
	 * Firms relies on that factory returning a Firms when given the Firms class.
	 */
	@Override
	public Object evaluate() throws EvalException {

		/** set parameters **/
		this.setParameters();

		/** build firm **/
		Firm asset = firmFactory.buildFirm(name, 0, T, rf, states, accounts, params);
		//  copy
		Firms assets = (Firms) assetFactory.buildAssets(Firms.class, asset, Ts);

		return assets;
	}

	@Override
	public String getUsage() {
		return "Firms FSTP_FIRMS(String id, Double T, double rf, Map<String, Double> states, Map<String, Double> accounts, Map<String, Double> params)";
	}

	@Override
	public String getDescription() {
		return "Return a new stand-alone instance of an Asset object.";
	}
}
