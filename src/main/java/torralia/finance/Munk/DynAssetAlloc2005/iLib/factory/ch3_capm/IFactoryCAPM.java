/*
 * Factory that builds an ICAPM for a list of tickers in three ways. Two overloads take returns, a
 * sigma matrix and a market portfolio, either as Java lists or as dalnero vector and matrix types.
 * The third starts from a price sample and betas instead.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iLib.factory.ch3_capm;

import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public interface IFactoryCAPM {

    ICAPM buildCAPM(List<String> ticks, List<Double> returns, List<List<Double>> sigma, List<Double> mktPortfolio,
                    double mktReturn, double mktSigma);

    /**
     * mktReturn and mktSigma are boxed Double here, so null is accepted at the type level, unlike
     * the primitive doubles of the other two overloads.
     */
    ICAPM buildCAPM(List<String> ticks, List<List<Double>> priceSample, List<Double> beta, Double mktReturn,
                    Double mktSigma);

    ICAPM buildCAPM(List<String> ticks, IVectorDbl returns, IMatrixDbl sigma, IVectorDbl mktPortfolio,
                    double mktReturn, double mktSigma);
}
