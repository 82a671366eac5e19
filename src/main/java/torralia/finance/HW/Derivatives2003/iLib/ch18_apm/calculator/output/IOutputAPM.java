package torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator.output;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;

import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IOutputMarkovCtrlR1;

/**
 * Interface of outputs asset price models.
 */
public interface IOutputAPM<N extends IStateAssetPrice> extends IOutputMarkovCtrlR1<Double, N> {

    //
    // getters

    /**
     * Get result of asset price distribution.
     * @return result of asset price distribution
     */
    Map<Double, Map<N, Double>> getPriceDistribution();

    /**
     * Get result of node prices.
     * @return result of node prices
     */
    Map<Double, Map<N, Double>> getNodePrices();
}
