/*
 * A script function that builds a stand-alone asset from six arguments: name, maturity, risk-free
 * rate, states, accounts and parameters. evaluate first copies the arguments into fields through
 * setParameters, then passes them to the asset factory with 0 after the name. Subclasses reuse
 * these fields and override setMaturity to read the second argument differently.
 */
package torralia.finance.jmc.function.FSTP.irb.asset;

import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.factory.asset.AssetFactory;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * 
 * Return a new instance of an asset.
 *
 */
public class FunctionFstpAsset extends Function {

	/** factories **/
	protected AssetFactory assetFactory = new AssetFactory();
	/** parameters **/
	protected String name;
	/**
	 * These fields are overwritten on each evaluate, so they keep the previous call's values until
	 * setParameters runs again.
	 */
	protected Double T;
	protected Double rf;
	protected Map<String, Double> states;
	protected Map<String, Double> params;
	protected Map<String, Object> accounts;

	/**
	 * 
	 * Constructor.
	 */
	public FunctionFstpAsset() {
		super();

	}

	/**
	 * setParameters must run before the factory call, since the call reads only the fields it
	 * fills.
	 */
	@Override
	public Object evaluate() throws EvalException {

		/** set parameters **/
		this.setParameters();

		/** build asset **/
		Asset asset = assetFactory.buildAsset(Asset.class, name, 0, T, rf, states, accounts, params);

		return asset;
	}

	@Override
	public String getUsage() {
		return "Asset FSTP_ASSET(String id, Double T, double rf, Map<String, Double> states, Map<String, Double> accounts, Map<String, Double> params)";
	}

	@Override
	public String getDescription() {
		return "Return a new stand-alone instance of an Asset object.";
	}

	/**
	 *
	 * Set parameters.
	 *
	 */
	protected void setParameters() {

		/** get attributes **/
		this.name = ((String) args.get(0));
		// Maturity is read through an overridable hook, which lets the collection subclasses
		// accept a list of maturities here.
		this.setMaturity();
		this.rf = ((Number) args.get(2)).doubleValue();

		this.states = (Map<String, Double>) args.get(3);
		this.accounts = (Map<String, Object>) args.get(4);
		this.params = (Map<String, Double>) args.get(5);
	}

	/**
	 * 
	 * Set maturity.
	 * 
	 */
	protected void setMaturity() {

		/** set maturity **/
		this.T = ((Number) args.get(1)).doubleValue();
	}

}
