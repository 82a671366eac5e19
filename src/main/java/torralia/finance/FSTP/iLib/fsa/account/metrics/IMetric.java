/*
 * An IAccount that also carries a MetricName through a setter and getter.
 */
package torralia.finance.FSTP.iLib.fsa.account.metrics;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;

public interface IMetric extends IAccount {

    void setMetricName(MetricName metricName);

    MetricName getMetricName();

}
