/*
 * A panel regression that also reports one fixed effect per string key.
 */
package dalnero.iLib.stats.regression.panel;

import java.util.Map;

public interface ILSDVFixed extends IRegressionPanel {

	//get fixed effect
	public Map<String, Double> getFixedEffect();

}
