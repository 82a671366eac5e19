/*
 * Holds the inputs and results of a CAPM model as plain Java lists and doubles: samples, returns,
 * a sigma matrix with a separate diagonal getter, market portfolio and market figures, betas,
 * tickers and investors. Most quantities have a matching setter and getter. Alpha and the
 * efficiency measures can only be read, and investors are added one at a time rather than set.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm;

import java.util.List;

public interface ICAPM {

    /**
     * String keys, one for each named model quantity; no method of this interface takes or returns
     * them.
     */
    String KEY_PSAMPLE = "sample-price";
    String KEY_RSAMPLE = "sample-return";
    String KEY_RHIST = "historical-return";
    String KEY_MINR = "min-return";
    String KEY_MKTR = "market-return";
    String KEY_BETA = "beta";
    String KEY_SIGMA = "sigma";
    String KEY_WEIGHTS = "weights";
    String KEY_GAMMA = "gamma";
    String KEY_TICKS = "ticks";

    /**
     * Three measure names held as Strings, the same type as the argument of getEfficiencyMeasure.
     */
    String MEASURE_TREYNOR = "Treynor";
    String MEASURE_SHARPE = "Sharpe";
    String MEASURE_JENSEN = "Jensen";

    void setReturnHist(List<Double> returnsHist);

    void setReturnCAPM(List<Double> returnsCAPM);

    void setSigma(List<List<Double>> sigma);

    void setMktPortfolio(List<Double> mktPortfolio);

    void setGamma(double gamma);

    void setMinReturn(double minReturn);

    void setMktReturn(double mktReturn);

    void setMktSigma(double mktSigma);

    void setBeta(List<Double> beta);

    void setPriceSample(List<List<Double>> priceSample);

    void setReturnSample(List<List<Double>> returnSample);

    void setTicks(List<String> ticks);

    /**
     * Investors are appended one by one here and read back together as a list by getInvestors.
     */
    void addInvestor(IInvestor investor);

    List<List<Double>> getSigma();

    List<Double> getSigmaDiag();

    List<Double> getMktPortfolio();

    double getGamma();

    List<Double> getReturnHist();

    List<Double> getReturnCAPM();

    double getMinReturn();

    double getMktReturn();

    double getMktSigma();

    List<Double> getBeta();

    List<Double> getAlpha();

    List<Double> getEfficiencyMeasure(String measure);

    List<List<Double>> getReturnSample();

    List<List<Double>> getPriceSample();

    List<String> getTicks();

    List<IInvestor> getInvestors();

}
