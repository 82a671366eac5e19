/*
 * Only the EBIT account is tested: its negative non-NaN values are counted, and the count is
 * returned once it reaches vmax, while every other account gets the accept value. For example, -1,
 * 2, -3 with vmax 2 return 2.0.
 */
package torralia.finance.FSTP.lib.model.dca.screening;

import java.util.List;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.model.dca.calculator.IScreeningDCA;

public class ScreenNegEBITCount extends Screen {
	
	@Override
	public Double screen(final IAccount account, final String accname, Double vmin, Double vmax) {

		if(accname.equals("EBIT")) {
			final List<Double> values = account.getValues();
			int n = 0;
			for(Double v : values) {
				if(!v.equals(Double.NaN) && v < 0) {
					n++;
				}
			}
			return n >= vmax.doubleValue() ? (double)n : IScreeningDCA.VALUE_ACCEPT_AGG.doubleValue();
		}else {
			return IScreeningDCA.VALUE_ACCEPT_AGG;
		}
	}
}
