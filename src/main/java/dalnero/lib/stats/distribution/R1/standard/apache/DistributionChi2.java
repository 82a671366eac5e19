/*
 * Chi-squared distribution with a single degrees-of-freedom parameter df. It is backed by an
 * Apache Commons Math ChiSquaredDistribution, which is assigned to the inherited D and recreated
 * whenever df is set.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionChi2;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;

public class DistributionChi2 extends DistributionR1 implements
        IDistributionChi2 {

    private double df;

    public DistributionChi2(final double df) {
        this.df = df;
        D = new ChiSquaredDistribution(df);
    }

    @Override
    public void setParameter(final PdfParamName paramName, final Double paramValue) {
        // Only DF is recognised; any other name leaves df as it is, but D is still recreated with
        // the same value.
        switch (paramName) {
        case DF:
            df = paramValue;
            break;
        }
        D = new ChiSquaredDistribution(df);
    }

    @Override
    public Double getParameter(final PdfParamName paramName) {
        switch (paramName) {
        case DF:
            return df;
        }
        // Any name except DF yields NaN.
        return Double.NaN;
    }

    @Override
    public Map<PdfParamName, Double> getParameters() {
        final Map<PdfParamName, Double> params = new LinkedHashMap<>();
        params.put(PdfParamName.DF, df);
        return params;
    }

    @Override
    public int getParameterCount() {
        // Matches the single entry returned by getParameters.
        return 1;
    }

}
