/*
 * Constrained model driven by price data. Setters supply prices, tickers, an iteration cap and a
 * tolerance. run(r) performs the computation for one double argument, and getters then expose the
 * portfolio, per-asset statistics, multipliers and the intermediate matrices.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm;

import java.util.List;

public interface ICAPMConstrained {

    void setPrices(List<List<Double>> prices);

    void setTicks(List<String> ticks);

    void setMaxNumIter(int maxNumIter);

    void setEps(double eps);

    /**
     * The iteration cap and eps are set separately from this call, and r is its only direct input.
     */
    void run(double r);

    /**
     * isOptimal and getNumIter give a boolean and a count that sit alongside the cap from
     * setMaxNumIter.
     */
    boolean isOptimal();

    int getNumIter();

    List<Double> getPortfolio();

    List<Double> getMu();

    List<Double> getStdev();

    double getSigma();

    List<Double> getLambda();

    List<Double> getBeta();

    List<List<Double>> getPriceData();

    List<List<Double>> getReturnsData();

    List<String> getTicks();

    List<List<Double>> getOmega();

    List<List<Double>> getOmegaInv();

    List<List<Double>> getH();

    List<Double> geth();

    List<List<Double>> getM1();

    List<List<Double>> getM2();

    List<List<Double>> getM2inv();

    List<List<Double>> getM1M2inv();
}
