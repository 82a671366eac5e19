/*
 * Builds a metric as an Account with no statement and level 0, taking its name and id from a
 * MetricName. Sorting follows MetricName order, except that two UNDEF metrics are ordered by
 * descending absolute average value.
 */
package torralia.finance.FSTP.lib.fsa.account.metrics;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.FSTP.iLib.fsa.account.metrics.MetricName;
import torralia.finance.FSTP.lib.fsa.account.Account;

/*
 * Accounting/financing metric for inferred accounts 
 */
public class Metric extends Account implements IMetric {

	protected MetricName metricName;
	
	public Metric() {
		super(null, 0);
	}
	
	/**
	 * @param metricName
	 */
	public Metric(MetricName metricName) {
		this();
		this.setMetricName(metricName);
	}

	@Override
	public void setMetricName(MetricName metricName) {
		this.metricName = metricName;
		// A null metricName is stored, but the inherited name and id are left unchanged.
		if (metricName != null) {
			this.name = metricName.getName();
			this.id = metricName.getId();
		}
	}

	@Override
	public MetricName getMetricName() {
		return metricName;
	}

	@Override
	public int compareTo(IAccount _metric) {
		// The cast requires the other account to be an IMetric; any other IAccount raises
		// ClassCastException.
		MetricName _metricName = ((IMetric)_metric).getMetricName();
		if (metricName.equals(MetricName.UNDEF) && _metricName.equals(MetricName.UNDEF)) { // two undefined metrics
			Double v = Math.abs(getValueAvg());
			Double _v = Math.abs(_metric.getValueAvg());
			// The negation puts larger magnitudes first. For averages -5 and 3, 5 compared with 3
			// is positive, and the negation makes it negative, so the -5 metric sorts first.
			return -(v.compareTo(_v));
		}
		return metricName.compareTo(_metricName);
	}
	
}
