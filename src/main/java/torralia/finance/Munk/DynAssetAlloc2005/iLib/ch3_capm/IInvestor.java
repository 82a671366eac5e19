/*
 * Investor described by gamma, a returns list, two fund lists, a demand list and four scalars a to
 * d, each set and read back in matching pairs. It also exposes a frontier in three forms: as a
 * function, as values for given funds, or as points over a range.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IInvestor {

    void setGamma(double gamma);

    void setReturns(List<Double> returns);

    void setFundMin(List<Double> fundMin);

    void setFundMarket(List<Double> fundMarket);

    void setDemand(List<Double> demand);

    void setA(double a);

    void setB(double b);

    void setC(double c);

    void setD(double d);

    double getGamma();

    List<Double> getReturns();

    List<Double> getFundMin();

    List<Double> getFundMarket();

    List<Double> getDemand();

    double getA();

    double getB();

    double getC();

    double getD();

    IFunctionX<Double, Double> getFrontierFunction();

    List<Double> getFrontier(List<Double> funds);

    /**
     * Unlike the other overload, this returns numPoints entries, each a list, built from a boxed
     * Double range rather than from supplied funds.
     */
    List<List<Double>> getFrontier(Double range, int numPoints);
}
