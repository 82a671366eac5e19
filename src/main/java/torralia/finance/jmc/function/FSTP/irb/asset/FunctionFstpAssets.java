/*
 * A variant of the asset function whose second argument is a list of maturities. One asset is
 * built with the first maturity, then the factory derives a collection from that asset and the
 * full list.
 */
package torralia.finance.jmc.function.FSTP.irb.asset;

import java.util.List;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.Assets;

import jkr.parser.iLib.math.formula.exception.EvalException;

/**
 * 
 * Return a new collection of assets, one per maturity.
 *
 */
public class FunctionFstpAssets extends FunctionFstpAsset {

	/** parameters **/
	protected List<Double> Ts;

	/**
	 * 
	 * Constructor.
	 */
	public FunctionFstpAssets() {
		super();

	}

	@Override
	public Object evaluate() throws EvalException {

		/** set parameters **/
		this.setParameters();

		/** build asset **/
		Asset asset = assetFactory.buildAsset(Asset.class, name, 0, T, rf, states, accounts, params);
		// copy
		Assets<Asset> assets = assetFactory.buildAssets(Assets.class, asset, Ts);

		return assets;
	}

	@Override
	public String getUsage() {
		return "Assets FSTP_ASSETS(String id, List<Double> Ts, double rf, Map<String, Double> states, Map<String, Double> accounts, Map<String, Double> params)";
	}

	@Override
	public String getDescription() {
		return "Return a new stand-alone instance of a List<Asset> object.";
	}

	/**
	 * 
	 * Set maturity.
	 * 
	 */
	@Override
	protected void setMaturity() {

		/** set maturity **/
		this.Ts = (List<Double>) args.get(1);
		// The first maturity seeds the template asset. An empty list throws
		// IndexOutOfBoundsException here, before any asset is built.
		this.T = this.Ts.get(0);
	}

}
