package torralia.finance.HW.Derivatives2003.iLib.ch23_srm;

import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;

/**
 * State of tree R^1 based on short-rate.
 */
public interface IStateShortRate extends IState {

	/**
	 * Sets coupon-bond price.
	 * 
	 * @param bondPriceFull	full coupon-bond price
	 */
	public void setBondPriceFull(double bondPriceFull);
	
	/**
	 * Sets bullet-bond price.
	 * 
	 * @param bondPriceFullBullet	full bullet-bond price
	 */
	public void setBondPriceFullBullet(double bondPriceFullBullet);
	
	/**
	 * Sets coupon-bond yield to maturity.
	 * 
	 * @param bondYTM	yield to maturity of coupon-bond
	 */
	public void setBondYTM(double bondYTM);
	
	/**
	 * Sets bullet-bond yield to maturity.
	 * 
	 * @param bondYTMBullet	yield to maturity of bullet-bond
	 */
	public void setBondYTMBullet(double bondYTMBullet);
	
	
	/**
	 * Gets coupon-bond price.
	 * 
	 * @return	full coupon-bond price
	 */
	public double getBondPriceFull();
	
	/**
	 * Gets bullet-bond price.
	 * 
	 * @return	full bullet-bond price
	 */
	public double getBondPriceFullBullet();
	
	/**
	 * Gets coupon-bond yield to maturity.
	 * 
	 * @return	yield to maturity of coupon-bond
	 */
	public double getBondYTM();
	
	/**
	 * Gets bullet-bond yield to maturity.
	 * 
	 * @return	yield to maturity of bullet-bond
	 */
	public double getBondYTMBullet();
}
