/*
 * Cauchy distribution described by median and scale fields, from which an Apache Commons Math
 * CauchyDistribution is built into the inherited D. setParameter changes one field, then replaces
 * D with a distribution built from both current values.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionCauchy;

import org.apache.commons.math3.distribution.CauchyDistribution;

public class DistributionCauchy extends DistributionR1 implements
        IDistributionCauchy {

    private double median;
    private double scale;

    public DistributionCauchy(final double median, final double scale) {
        this.median = median;
        this.scale = scale;
        D = new CauchyDistribution(median, scale);
    }

    @Override
    public void setParameter(final PdfParamName paramName, final Double paramValue) {
        switch (paramName) {
        case MEDIAN:
            median = paramValue;
            break;
        case SCALE:
            scale = paramValue;
            break;
        }
        // D is rebuilt from both fields: for example, setting SCALE to 2 while median is 0 gives
        // CauchyDistribution(0, 2).
        D = new CauchyDistribution(median, scale);
    }

    @Override
    public Double getParameter(final PdfParamName paramName) {
        switch (paramName) {
        case MEDIAN:
            return median;
        case SCALE:
            return scale;
        }
        // Names other than MEDIAN and SCALE give NaN instead of an exception.
        return Double.NaN;
    }

    @Override
    public Map<PdfParamName, Double> getParameters() {
        // Insertion order puts MEDIAN before SCALE.
        final Map<PdfParamName, Double> params = new LinkedHashMap<>();
        params.put(PdfParamName.MEDIAN, median);
        params.put(PdfParamName.SCALE, scale);
        return params;
    }

    @Override
    public int getParameterCount() {
        return 2;
    }

}
