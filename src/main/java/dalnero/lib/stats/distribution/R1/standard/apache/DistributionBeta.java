/*
 * Beta distribution with shape parameters alpha and beta, kept as fields and mirrored into an
 * Apache Commons Math BetaDistribution stored in the inherited D. Each parameter change rebuilds D
 * from both fields, so the fields and D move together.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionBeta;

import org.apache.commons.math3.distribution.BetaDistribution;

public class DistributionBeta extends DistributionR1 implements
        IDistributionBeta {

    private double alpha;
    private double beta;

    public DistributionBeta(final double alpha, final double beta) {
        this.alpha = alpha;
        this.beta = beta;
        D = new BetaDistribution(alpha, beta);
    }

    @Override
    public void setParameter(final PdfParamName paramName, final Double paramValue) {
        // A name other than ALPHA or BETA changes no field, yet D is still rebuilt; a null
        // paramValue for a matched name throws NullPointerException on unboxing.
        switch (paramName) {
        case ALPHA:
            alpha = paramValue;
            break;
        case BETA:
            beta = paramValue;
            break;
        }
        D = new BetaDistribution(alpha, beta);
    }

    @Override
    public Double getParameter(final PdfParamName paramName) {
        switch (paramName) {
        case ALPHA:
            return alpha;
        case BETA:
            return beta;
        }
        return Double.NaN;
    }

    @Override
    public Map<PdfParamName, Double> getParameters() {
        // LinkedHashMap keeps ALPHA before BETA, and a new map is built on each call.
        final Map<PdfParamName, Double> params = new LinkedHashMap<>();
        params.put(PdfParamName.ALPHA, alpha);
        params.put(PdfParamName.BETA, beta);
        return params;
    }

    @Override
    public int getParameterCount() {
        return 2;
    }

}
