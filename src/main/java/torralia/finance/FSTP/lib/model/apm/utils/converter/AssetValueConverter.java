package torralia.finance.FSTP.lib.model.apm.utils.converter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.AssetValue;
import torralia.finance.FSTP.lib.model.apm.asset.Assets;
import torralia.finance.FSTP.lib.model.apm.asset.firm.Firm;
import torralia.finance.FSTP.lib.model.apm.asset.market.Markets;
import torralia.finance.FSTP.lib.model.apm.state.StateDistribution;

/**
 * The asset value converter class.
 */
public class AssetValueConverter extends ArrayConverter {
	
	//---------------------------------------------------------------------------------------
	// String constants
	//---------------------------------------------------------------------------------------

	public static final String KEY_STATE_DISTRIBUTION = "state-distribution";
	/**
	 * Any key other than KEY_STATE_DISTRIBUTION selects the state prices.
	 */
	public static final String KEY_STATE_PRICES = "state-prices";
	
	//---------------------------------------------------------------------------------------
	// Asset value
	//---------------------------------------------------------------------------------------

	/**
	 * Get the state distributions (or state prices) of the asset at different maturities
	 * and output the array <code>out</code>
	 * <p>
	 * The array <code>out</code> has the following columns:<br/>
	 * - the list of (ordered) states and their values;<br/> 
	 * - the <i>k</i>th column represents the cdf (cumulative distribution function) at maturity T<i><sub>k</sub></i>:
	 * <i>F<sub>k</sub>(z) = P(z<sub>(t+1)</sub> &#8804; z)</i>;<br/>
	 * - the <i>k</i>th column represents the pdf (probability density function) at maturity T<i><sub>k</sub></i>.
	 */
	public static <A extends Asset> List<List<Object>> assetValueToArray(
			Map<Double,A> assets,
			String key) {
	
		// Keys are maturities. Iteration order of assets sets the column order.
		Map<Double,StateDistribution> D = new LinkedHashMap<Double,StateDistribution>();
		
		for (Double T:assets.keySet()) {

			A asset = assets.get(T);
			
			AssetValue value = asset.getValue();
			// Any key other than KEY_STATE_DISTRIBUTION falls through to getStatePrices.
			StateDistribution Dt = key.equals(KEY_STATE_DISTRIBUTION)
				? value.getStateDistribution() : value.getStatePrices();		
			
			D.put(T, Dt);
		}
		
		List<List<Object>> out = StateDistributionConverter.stateDistributionToArray(D);
		
		return out;
	}
	
	/**
	 * Get the state distributions (or state prices) of the assets at different maturities
	 * and output the array <code>out</code>
	 * <p>
	 * The array <code>out</code> has the following columns:<br/>
	 * - the list of (ordered) states and their values;<br/> 
	 * - the <i>k</i>th column represents the cdf (cumulative distribution function) at maturity T<i><sub>k</sub></i>:
	 * <i>F<sub>k</sub>(z) = P(z<sub>(t+1)</sub> &#8804; z)</i>;<br/>
	 * - the <i>k</i>th column represents the pdf (probability density function) at maturity T<i><sub>k</sub></i>.
	 */
	public static <A extends Asset> List<List<Object>> assetsValueToArray(
			Assets<A> assets,
			String key) {
	
		// Assets with equal T collapse to one entry, and the later asset wins.
		Map<Double,A> _assets = new LinkedHashMap<Double,A>();
		
		for (A asset:assets.getAssets()) {
		
			Double T = asset.getT();
			
			_assets.put(T, asset);			
		}
		
		List<List<Object>> out = assetValueToArray(_assets,key);
		
		return out;
	}
	
	/**
	 * Get the term structure of the firm's state distribution 
	 * or state prices and output the array <code>out</code>.
	 */
	public static List<List<Object>> firmsValueToArray(Markets markets, String firmName, String key) {
		
		// Map from maturity to the firm.
		Map<Double,Firm> firms = markets.getFirmTermStructure(firmName);
		
		List<List<Object>> out = assetValueToArray(firms, key);
		
		return out;
	}
}
