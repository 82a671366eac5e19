/*
 * Exponential distribution parameterised by its mean, stored in a field and in an Apache Commons
 * Math ExponentialDistribution placed in the inherited D. setParameter with MEAN stores the new
 * mean and constructs a fresh D from it.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionExponential;

import org.apache.commons.math3.distribution.ExponentialDistribution;

public class DistributionExponential extends DistributionR1 implements
        IDistributionExponential {

    private double mean;

    public DistributionExponential(final double mean) {
        this.mean = mean;
        D = new ExponentialDistribution(mean);
    }

    @Override
    public void setParameter(final PdfParamName paramName, final Double paramValue) {
        // Assigning the Double to a double unboxes it, so a null value for MEAN throws
        // NullPointerException; other names keep the old mean.
        switch (paramName) {
        case MEAN:
            mean = paramValue;
            break;
        }
        D = new ExponentialDistribution(mean);
    }

    @Override
    public Double getParameter(final PdfParamName paramName) {
        switch (paramName) {
        case MEAN:
            return mean;
        }
        return Double.NaN;
    }

    @Override
    public Map<PdfParamName, Double> getParameters() {
        // A new map with the single MEAN entry is built on each call.
        final Map<PdfParamName, Double> params = new LinkedHashMap<>();
        params.put(PdfParamName.MEAN, mean);
        return params;
    }

    @Override
    public int getParameterCount() {
        return 1;
    }

}
