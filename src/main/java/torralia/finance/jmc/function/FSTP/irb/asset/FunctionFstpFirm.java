/*
 * A firm variant of the asset function that reuses the inherited argument parsing and maturity
 * hook, but builds through a firm factory that takes no class argument.
 */
package torralia.finance.jmc.function.FSTP.irb.asset;

import torralia.finance.FSTP.lib.model.apm.asset.firm.Firm;
import torralia.finance.FSTP.lib.model.apm.factory.asset.FirmFactory;

import jkr.parser.iLib.math.formula.exception.EvalException;

/**
 * 
 * Return a new instance of a firm.
 *
 */
public class FunctionFstpFirm extends FunctionFstpAsset {

	/** factory **/
	protected FirmFactory firmFactory = new FirmFactory();

	/**
	 * 
	 * Constructor.
	 */
	public FunctionFstpFirm() {
		super();

	}

	/**
	 * The firm factory gets the same fields as the asset factory did, again with 0 in the position
	 * after the name.
	 */
	@Override
	public Object evaluate() throws EvalException {

		/** set parameters **/
		this.setParameters();

		/** build firm **/
		Firm asset = firmFactory.buildFirm(name, 0, T, rf, states, accounts, params);

		return asset;
	}

	@Override
	public String getUsage() {
		return "Asset FSTP_FIRM(String id, Double T, double rf, Map<String, Double> states, Map<String, Double> accounts, Map<String, Double> params)";
	}

	@Override
	public String getDescription() {
		return "Return a new stand-alone instance of a Firm object.";
	}
}
