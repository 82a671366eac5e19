/*
 * Tree node for a short-rate model. It keeps the rate as the state value and the period index from
 * State, plus bond full and bullet prices and yields. ShortRateModel.setStateField writes those
 * bond values after pricing. Each bond field stays 0.0 until it is set.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.lib.ch01.State;

/**
 * 
 * implementation of {@link IStateShortRate}
 *
 */
public class StateShortRate
	extends State
	implements IStateShortRate{
	
	protected double bondPriceFull;
	protected double bondPriceFullBullet;
	protected double bondYTM;
	protected double bondYTMBullet;
	protected double accruedInterest;

	/**
	 * Leaves rate and period as State's no-argument constructor sets them.
	 */
	public StateShortRate() {
		super();
	}
	
	/**
	 * The short rate becomes the node's state value x, the value the tree reads as the node's
	 * state.
	 */
	public StateShortRate(int period, double shortRate) {
		x = shortRate;
		this.period = period;
	}

	@Override
	public void setBondPriceFull(double bondPrice) {
		bondPriceFull = bondPrice;
	}

	@Override
	public void setBondPriceFullBullet(double bondPriceFullBullet) {
		this.bondPriceFullBullet = bondPriceFullBullet;
	}

	@Override
	public void setBondYTM(double yieldToMaturity) {
		bondYTM = yieldToMaturity;
	}

	@Override
	public void setBondYTMBullet(double bondYTMBullet) {
		this.bondYTMBullet = bondYTMBullet;
	}

	@Override
	public double getBondPriceFull() {
		return bondPriceFull;
	}

	@Override
	public double getBondPriceFullBullet() {
		return bondPriceFullBullet;
	}

	@Override
	public double getBondYTM() {
		return bondYTM;
	}

	@Override
	public double getBondYTMBullet() {
		return bondYTMBullet;
	}
}
