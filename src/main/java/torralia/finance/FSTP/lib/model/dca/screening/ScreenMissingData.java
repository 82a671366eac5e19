/*
 * Counts null or NaN values and returns that count once it reaches vmax; with no vmax, only an
 * account whose every value is missing returns its count. For example, three NaNs with vmax 2
 * return 3.0.
 */
package torralia.finance.FSTP.lib.model.dca.screening;

import java.util.List;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.model.dca.calculator.IScreeningDCA;

public class ScreenMissingData extends Screen {
	
	@Override
	public Double screen(final IAccount account, final String accname, Double vmin, Double vmax) {

		final List<Double> values = account.getValues();
		int n = 0;
		for(Double v : values) {
			if(v == null || v.equals(Double.NaN)) {
				n++;
			}
		}
		if(vmax == null) {
			return n >= values.size() ? (double)n : IScreeningDCA.VALUE_ACCEPT_AGG.doubleValue();
		}else {
			return n >= vmax.doubleValue() ? (double)n : IScreeningDCA.VALUE_ACCEPT_AGG.doubleValue();
		}
	}
}
