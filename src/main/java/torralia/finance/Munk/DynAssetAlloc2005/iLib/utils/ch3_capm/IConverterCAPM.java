package torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.ch3_capm;

import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.utils.IArrayConverter;

/**
 * The <code>IConverterCAPM</code> converts the inputs and outputs
 * of a Capital Asset Pricing Model (CAPM) to arrays.
 */

public interface IConverterCAPM extends IArrayConverter {

	/**
	 * 
	 * @param model - the Capital Asset Pricing Model (CAPM)
	 * @return list of <code>List<Object></code> - an array of
	 * the inputs to the model
	 */
	public List<List<Object>> inputToArray(ICAPM model);

	/**
	 * 
	 * @param model - the Capital Asset Pricing Model (CAPM)
	 * @return list of <code>List<Object></code> - an array of
	 * the outputs from the model
	 */
	public List<List<Object>> outputToArray(ICAPM model);

}
