package torralia.finance.HW.Derivatives2003.iLib.ch18_apm;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;

/**
 * Interface of asset price state.
 */
public interface IStateAssetPrice extends IState {

    /**
     * Set child asset price.
     * @param childPrices child asset price
     */
    <N extends IStateAssetPrice> void setChildPrices(final Map<N, Double> childPrices);

    /**
     * Set alpha at each state
     * @param childAlpha alpha
     */
    <N extends IStateAssetPrice> void setChildAlpha(Map<N, Double> childAlpha);

    /**
     * Set beta at each state
     * @param childBeta beta
     */
    <N extends IStateAssetPrice> void setChildBeta(final Map<N, Double> childBeta);

    /**
     * Set price of this state.
     * @param statePrice price
     */
    void setStatePrice(double statePrice);

    /**
     * Set cumulative price of this state.
     * @param stateCumulativePrice cumulative price
     */
    void setStateCumulativePrice(double stateCumulativePrice);

    <N extends IStateAssetPrice> Map<N, Double> getChildPrices();
    <N extends IStateAssetPrice> Double getChildPrice(N keyChild);
    <N extends IStateAssetPrice> Map<N, Double> getChildAlpha();
    <N extends IStateAssetPrice> Map<N, Double> getChildBeta();
    /**
     * Returned as a boxed Double though setStatePrice takes a primitive, so check for null before
     * unboxing.
     */
    Double getStatePrice();
    /**
     * Boxed like getStatePrice; the cumulative price is set separately through
     * setStateCumulativePrice.
     */
    Double getStateCumulativePrice();

}
