/*
 * A binary get operator that maps a PCA object and a string key to one of its results:
 * eigenvalues, explained variance, components, omega or the component count. Any other key yields
 * null.
 */
package dalnero.lib.jmc.operator.pair.stats.basis;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.basic.calc.IPCA;

public class GetPcaString extends OperatorPair<IPCA, String, Object> {

	public GetPcaString() {
		super();		
	}


	@Override
	public Object transform(IPCA pca, String key) {
		
		// Keys are compared case-sensitively, and a null key throws NullPointerException because
		// equals is called on it.
		if (key.equals("eigValues")) {
			return pca.getEigValues();
		} else if (key.equals("varExplained")) {
			return pca.getVarExplained();
		} else if (key.equals("components")) {
			return pca.getComponents();
		} else if (key.equals("omega")) {
			return pca.getOmega();
		} else if (key.equals("count")) {
			return pca.getComponentCount();
		}

		return null;
	}

	
	@Override
	public String getDescription() {
		return "Get the field of the PCA (principal component analysis) obejct using one of the following keys: "
				+ "(eigValues, varExplained, components, omega, count)";
	}
	
}
