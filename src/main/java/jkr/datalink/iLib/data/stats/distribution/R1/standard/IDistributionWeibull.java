/*
 * Adds no methods; tags Weibull implementations of IDistributionR1.
 */
package jkr.datalink.iLib.data.stats.distribution.R1.standard;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

public interface IDistributionWeibull extends IDistributionR1{

}
