/*
 * Empty marker for Normal implementations over the real line.
 */
package jkr.datalink.iLib.data.stats.distribution.R1.standard;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

public interface IDistributionNormalR1 extends IDistributionR1{

}
