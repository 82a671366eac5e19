/*
 * Marks Uniform implementations; declares nothing beyond IDistributionR1.
 */
package jkr.datalink.iLib.data.stats.distribution.R1.standard;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

public interface IDistributionUniform extends IDistributionR1{

}
