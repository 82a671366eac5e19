/*
 * Typed collection of Firm assets, with all behaviour coming from Assets.
 */
package torralia.finance.FSTP.lib.model.apm.asset.firm;

import torralia.finance.FSTP.lib.model.apm.asset.Assets;

public class Firms extends Assets<Firm> {

	//****************** CONSTRUCTOR ********************//
	public Firms() {
		super();
	}
	
}
