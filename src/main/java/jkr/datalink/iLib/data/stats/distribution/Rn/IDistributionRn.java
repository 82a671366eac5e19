/*
 * Distribution over Double lists. Unlike IDistributionR1, its setParameter takes an Object value
 * rather than a Double.
 */
package jkr.datalink.iLib.data.stats.distribution.Rn;

import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.IDistribution;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;

public interface IDistributionRn extends IDistribution<List<Double>>{
	
	public void setParameter(PdfParamName name, Object value);
	
}
