package torralia.finance.FSTP.lib.fsa.converter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.fsa.converter.IConverterStatsAccount;

public class ConverterStatsAccount implements IConverterStatsAccount {

	
    /**
     * Creates a list of list of objects
     * 
     * @param accounts a list of statistical accounts (data-driven accounts)
     * 
     * @param accnames selected statistical accounts in the map of accounts
     * 
     * @param FY the latest year in a sample, used to label the value columns
     * 
     * @return the formatted time series of account sample
     */	
	@Override
	public List<List<Object>> accountsToArray(Map<String, IStatsAccount> accounts, List<String> accnames, int FY){
		
		List<List<Object>> out = new ArrayList<>();

		for (String accname: accnames) {
			IStatsAccount account = accounts.get(accname);
			// The name must exist in the map; an unknown name makes the account lookup return null
			// and fails here.
			Map<String, IAccount> sample = account.getSampleAccounts();
			
			List<Object> header = new ArrayList<>();
			header.add(accname);
			out.add(header);
			
			int index = 0;
			for (String name: sample.keySet()) {
				List<Object> row = new ArrayList<>();
				row.add("     " + name);
				out.add(row);
				
				IAccount child = sample.get(name);
				int j=0;
				for (Double vi: child.getValues()) {
					row.add(vi != null && !vi.equals(Double.NaN)? vi : "");
					// Value column headers are built only from the first sample entry, so all
					// entries are assumed to have the same number of values.
					if (index==0) {
						// The first value column is labelled the average and the later ones count
						// back in years. For example, with FY 2020 the headers run AVG, 2020, 2019
						// and so on.
						header.add(j==0? "AVG" : (FY + 1-j));
					}
					j++;
				}
				index++;
			}
			
		}
			
		return out;
	}

}
