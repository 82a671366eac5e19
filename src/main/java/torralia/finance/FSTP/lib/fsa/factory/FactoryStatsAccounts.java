/*
 * Builds one stats account per distinct account name from a grid whose row i is a ticker and
 * column j an account. Each stats account holds a sample account and an entity name per ticker. A
 * first pass creates the stats accounts and a second gives each of them an empty sample account
 * per ticker. A third pass appends cell values, so every sample account gets one value per column
 * naming it, in column order.
 */
package torralia.finance.FSTP.lib.fsa.factory;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.fsa.factory.IFactoryStatsAccounts;
import torralia.finance.FSTP.lib.fsa.account.Account;
import torralia.finance.FSTP.lib.fsa.account.sample.StatsAccount;

public class FactoryStatsAccounts implements IFactoryStatsAccounts
{
	
	public Map<String, IStatsAccount> buildAccounts(
		Object[] tickers, Object[] entities,
		Object[] accnames, Object[][] values)
	{
		Map<String, IStatsAccount> accounts = new LinkedHashMap<String, IStatsAccount>();
		
		int m = accnames.length;
		for (int j = 0; j < m; j++)
		{
			if (isEmpty(accnames, j)) continue;
			String name = accnames[j].toString().trim();
			
			IStatsAccount account = new StatsAccount(null, 0);
			account.setId(name);
			account.setName(name);
			
			// A repeated account name keeps the first stats account, and its later columns still
			// add values to that account.
			if (!accounts.containsKey(name))
				accounts.put(name, account);
		}
		
		int n = tickers.length;
		for (int i = 0; i < n; i++)
		{
			if (isEmpty(tickers, i)) continue;
			String ticker = tickers[i].toString().trim();
			
			for (IStatsAccount account : accounts.values())
			{
				Map<String, IAccount> sample = account.getSampleAccounts();
				if (!sample.containsKey(ticker))
				{
					IAccount child = new Account(null, 0);
					child.setId(account.getId());
					child.setName(account.getName());
					sample.put(ticker, child);
				}
				
				// entities must be at least as long as tickers, with a non-null entry for each
				// non-blank ticker.
				account.getEntityNames().put(ticker, entities[i].toString().trim());
			}
		}
		
		for (int i = 0; i < n; i++)
			for (int j = 0; j < m; j++)
			{
				if (isEmpty(tickers, i) || isEmpty(accnames, j)) continue;
				String ticker = tickers[i].toString().trim();
				String name = accnames[j].toString().trim();
				
				IStatsAccount account = accounts.get(name);
				Map<String, IAccount> sample = account.getSampleAccounts();
				IAccount child = sample.get(ticker);

				Double value = Double.NaN;
				try
				{
					// A null, non-numeric or missing cell becomes NaN, because any exception here
					// is swallowed.
					value = ((Number)values[i][j]).doubleValue();
				}
				catch (Exception e) {}
				
				child.getValues().add(value);
			}

		return accounts;
	}
	
	private boolean isEmpty(Object[] data, int i)
	{
		return (data[i] == null || data[i].toString().trim().equals("")) ? true : false;
	}
	
}
