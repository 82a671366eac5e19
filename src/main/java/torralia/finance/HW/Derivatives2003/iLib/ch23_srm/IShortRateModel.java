package torralia.finance.HW.Derivatives2003.iLib.ch23_srm;

import java.util.Map;

import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

/**
 * Short-rate model.
 * 
 * It is a tree with returns and state-prices based on short-rate model.
 * 
 * 
 * @param <N> type of node
 */
public interface IShortRateModel<N extends IStateShortRate> extends ITreeDiffusionCtrlR1<N> {
	
	/** (Hull-White) drift parameter (averaged log-rate) in Ornstein-Uhlenbeck process. */
	public static final String PARAM_THETA = "theta";	// drift parameter (log-rate in mean)
	/** (Hull-White) mean-reversion parameter in Ornstein-Uhlenbeck process. */
	public static final String PARAM_ALPHA = "alpha";	// mean-reversion parameter
	/** (Hull-White) volatility parameter (squared) in Ornstein-Uhlenbeck process. */
	public static final String PARAM_SIGMA = "sigma^2";	// volatility parameter
	
	
	/** Coupon-bond price key for map. */
	public static final String KEY_BOND_PRICE = "bond-price";						// key for bond price
	/** Bullet-bond price (only final payment) key for map. */
	public static final String KEY_BOND_PRICE_BULLET = "bond-price-bullet";			// key for bullet bond price
	/** Coupon-bond yield-to-maturity key for map. */
	public static final String KEY_BOND_YTM = "bond-ytm";							// key for bond yield to maturity
	/** Bullet-bond yield-to-maturity key for map. */
	public static final String KEY_BOND_YTM_BULLET = "bond-ytm-bullet";				// key for bullet bond yield to maturity

	
	/**
	 * Sets state field.
	 * 
	 * @param fields	fields
	 * @param key		key
	 */
	public void setStateField(Map<Integer, Object> fields, String key);
}
