/*
 * Combines a per-account screen over every sample entity of every ratio into one result per
 * entity. Each entity starts at the accept value and is overwritten by any result other than
 * accept, so the last non-accept result wins. Subclasses supply the single-account test.
 */
package torralia.finance.FSTP.lib.model.dca.screening;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.model.dca.calculator.IScreeningDCA;
import torralia.finance.FSTP.iLib.model.dca.screening.IScreen;

public abstract class Screen implements IScreen {

	@Override
	public Map<String, Double> screen(final Map<String, IStatsAccount> accounts, Double vmin, Double vmax) {
		
		// LinkedHashMap keeps entities in first-seen order.
		final Map<String, Double> out = new LinkedHashMap<String, Double>();
		for(String accname : accounts.keySet()) {
			final IStatsAccount account = accounts.get(accname);
			final Map<String, IAccount> sample = account.getSampleAccounts();
			for(String entityid : sample.keySet()) {
				final IAccount child = sample.get(entityid);
				if(!out.containsKey(entityid)) {
					out.put(entityid, IScreeningDCA.VALUE_ACCEPT_AGG);
				}
				final Double v = screen(child, accname, vmin, vmax);
				if(!v.equals(IScreeningDCA.VALUE_ACCEPT_AGG)) {
					out.put(entityid, v);
				}
			}
		}
		return out;
	}
	
	@Override
	public abstract Double screen(final IAccount account, final String accname, Double vmin, Double vmax);
}
