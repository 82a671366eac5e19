/*
 * Base regression contract: set, clear, estimate, and statistics with constant and HCCME switches.
 */
package dalnero.iLib.stats.regression;

public interface IRegression {

	
	public void set();

	public void clear();

	public void estimate();

	public void doStatistics(boolean includeConst, boolean isHCCME);

	
}
