/*
 * Contract for a parameterised distribution over real numbers. Parameters are set and read one at
 * a time by PdfParamName or all together as a map, and pdf takes a list of Double values plus an
 * int method argument.
 */
package jkr.datalink.iLib.data.stats.distribution.R1;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.IDistributionComparable;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;

public interface IDistributionR1 extends IDistributionComparable<Double>{
	
	public Double pdf(List<Double> param, int method);
	public void setParameter(PdfParamName name, Double value);
	public Double getParameter(PdfParamName name);
	public Map<PdfParamName, Double> getParameters();
	public int getParameterCount();
}
