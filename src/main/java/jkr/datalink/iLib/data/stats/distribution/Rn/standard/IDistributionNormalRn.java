/*
 * Empty marker interface over IDistributionRn for multivariate Normal implementations.
 */
package jkr.datalink.iLib.data.stats.distribution.Rn.standard;

import jkr.datalink.iLib.data.stats.distribution.Rn.IDistributionRn;

public interface IDistributionNormalRn extends IDistributionRn{

}
