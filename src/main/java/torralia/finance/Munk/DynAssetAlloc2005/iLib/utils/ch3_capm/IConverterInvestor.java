package torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.ch3_capm;

import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.IInvestor;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.IArrayConverter;

/**
 * The <code>IConverterInvestor</code> converts the investors
 * of a CAPM to arrays.
 */

public interface IConverterInvestor extends IArrayConverter {

	/**
	 * 
	 * @param model - the Capital Asset Pricing Model (CAPM)
	 * @param gamma - the risk aversion level
	 * @param nInvestors - number of investors
	 * @return a list of <code>List<Object></code> of 
	 * the investors as arrays
	 */
	public List<List<Object>> investorsToArray(ICAPM model, Double gamma, int nInvestors);

	/**
	 * 
	 * @param investor - the investor
	 * @return a list of <code>List<Object></code> of 
	 * the investor as arrays
	 */
	public List<List<Object>> investorToArray(IInvestor investor, Double gamma, int i);

}
