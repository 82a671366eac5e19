/*
 * Turns screening and statistics results into tables, each a list of rows whose first cell is a
 * label. rangesToArray writes each ratio as a header row and one row per statistic. For the two
 * range layouts it then adds a sample block, built by addSampleData and addAccountData and ordered
 * by sortSample with SampleRecord when asked. Each of the three validator-based methods builds a
 * fresh ValidatorDCA, picks a map of flagged accounts, and shares the private missingDataToArray
 * layout. Null and NaN doubles become empty cells in both value loops, and infinities become text.
 */
package torralia.finance.FSTP.lib.model.dca.converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.model.dca.calculator.ICalculatorDCA;
import torralia.finance.FSTP.iLib.model.dca.calculator.IScreeningDCA;
import torralia.finance.FSTP.iLib.model.dca.converter.IConverterDCA;
import torralia.finance.FSTP.iLib.model.dca.validator.IValidatorDCA;
import torralia.finance.FSTP.lib.model.dca.validator.ValidatorDCA;

import jkr.core.utils.converter.TableConverter;

public class ConverterDCA implements IConverterDCA {
	
	/**
	 * Pairs one sample entity's first value with the ratio name, so compareTo can pick the sort
	 * direction for each ratio; sortSample builds one per entity.
	 */
	private static class SampleRecord implements Comparable<SampleRecord> {
		
		private String accname;
		private String entityid;
		private Double value;
		
		private SampleRecord(final String accname, final String entityid, final Double value) {
			
			this.accname = accname;
			this.entityid = entityid;
			this.value = value;
		}

		@Override
		public int compareTo(SampleRecord rec) {
			
			// Ascending by value, except the two leverage ratios named below, which sort
			// descending; null values always sort last.
			if(this.value == null || rec.value == null) {
				// When only this value is null it returns 1 and moves after rec; when both are
				// null it returns 0; when only rec is null it returns -1.
				return this.value == null ? (rec.value == null ? 0 : 1) : -1;
			}
			final int cmp = this.value.compareTo(rec.value);
			if(accname.equals("Debt / EBITDA") || accname.equals("Debt / Equity")) {
				// Negating reverses only the non-null order; for example, Debt / Equity values 2.0
				// and 5.0 sort as 5.0, then 2.0.
				return -cmp;
			}
			return cmp;
		}
	}
	
	/**
	 * Header year labels are filled only while reading the first stats key, so the header's width
	 * follows that key's list. key sets the second column: "rng-detailed" adds a format cell,
	 * "rng-standard" an empty cell, and any other key adds none.
	 */
	@Override
	public List<List<Object>> rangesToArray(final Map<String, IStatsAccount> accounts, final List<String> ratios, final int FY, final String key, final boolean sortByValues) {

		final List<List<Object>> out = new ArrayList<List<Object>>();
		for(String ratio : ratios) {
			// Header
			final List<Object> header = new ArrayList<Object>();
			header.add(ratio);
			if(key.equals("rng-detailed")) { 
				header.add("format");
			}else if(key.equals("rng-standard")) {
				header.add("");
			}
			out.add(header);
			// Data
			final IStatsAccount account = accounts.get(ratio);
			final Map<String, List<Double>> stats = account.getStatsValues();
			int index = 0;
			// The map's key iteration order sets the order of the statistic rows.
			for(String statkey : stats.keySet()) {
				final List<Object> row = new ArrayList<Object>();
				// Five leading spaces indent statistic rows under the ratio header; addAccountData
				// uses the same indent for sample rows.
				row.add("     " + statkey);
				if(key.equals("rng-detailed")) { 
					row.add("x.xx");
				}else if(key.equals("rng-standard")) {
					row.add("");
				}
				out.add(row);
				final List<Double> values = stats.get(statkey);
				int j = 0;
				for(Double vi : values) {
					// Each cell holds either a String (blank, "+infinity" or "-infinity") or the
					// Double itself.
					row.add(vi == null || vi.equals(Double.NaN) ? ""  
							: (vi.equals(Double.POSITIVE_INFINITY) ? "+infinity" : (vi.equals(Double.NEGATIVE_INFINITY) ? "-infinity" : vi)));
					if(index == 0) {
						// The first column is labelled AVG and the rest count back from FY; for
						// example, FY 10 with four values gives AVG, 10, 9, 8.
						header.add(j == 0 ? "AVG" : FY-j+1);
					}
					j++;
				}
				index++;
			}
			// Only the two range layouts get the sample block; other keys produce just the
			// statistics.
			if(key.equals("rng-standard") || key.equals("rng-detailed")) { 
				addSampleData(out, account, key, sortByValues);
			}
		}
		return out;
	}
	
	@Override
	public List<List<Object>> screeningYoYToArray(final IScreeningDCA screening) {

		final List<List<Object>> out = new ArrayList<List<Object>>();
		// Data
		final Map<String, List<Object>> screens = screening.getMissingDataMatrix();
		for(String entityid : screens.keySet()) {
			final List<Object> row = new ArrayList<Object>();
			row.add(entityid);
			for(Object vi : screens.get(entityid)) {
				row.add(vi);
			}
			out.add(row);
		}
		return out;
	}
	
	@Override
	public List<List<Object>> eliminationMatrixToArray(final IScreeningDCA screening) {

		final List<List<Object>> out = new ArrayList<List<Object>>();
		if(screening != null) {
			// Data
			final Map<String, Map<String, Object>> eliminationMtrx = screening.getEliminationMatrix();
			final List<String> screenids = new ArrayList<String>(screening.isEnabledAvg().keySet());
			// Inserting MANUAL and then TOTAL at index 0 leaves TOTAL first.
			screenids.add(0, "MANUAL");
			screenids.add(0, "TOTAL");
			for(String entityid : eliminationMtrx.keySet()) {
				final List<Object> row = new ArrayList<Object>();
				row.add(entityid);
				final Map<String, Object> screens = eliminationMtrx.get(entityid);
				for(String screenid : screenids) {
					row.add(screens.containsKey(screenid) ? screens.get(screenid) : "");
				}
				out.add(row);
			}
		}
		return out;
	}
	
	@Override
	public List<List<Double>> eliminationCountToArray(final IScreeningDCA screening) {

		final List<List<Double>> out = new ArrayList<List<Double>>();
		final Map<String, List<Double>> count = screening.getEliminationCount();
		for(String screenid : count.keySet()) {
			out.add(count.get(screenid));
		}
		return TableConverter.transposeList(out, 0.0);
	}
	
	@Override
	public List<List<Object>> missingDataToArray(final ICalculatorDCA calculator) {

		final IValidatorDCA validator = new ValidatorDCA();
		final Map<String, Map<Integer, String>> acconts = validator.getMissingAccounts(calculator.getAccountsInitial());
		return missingDataToArray(acconts);
	}
	
	@Override
	public List<List<Object>> zeroDataToArray(final ICalculatorDCA calculator) {

		final IValidatorDCA validator = new ValidatorDCA();
		final Map<String, Map<Integer, String>> acconts = validator.getZeroAccounts(calculator.getAccountsInitial());
		return missingDataToArray(acconts);
	}
	
	/**
	 * Unlike the missing and zero checks, which read the initial accounts, the EBIT check reads
	 * the final accounts.
	 */
	@Override
	public List<List<Object>> ebitDataToArray(final ICalculatorDCA calculator) {

		final IValidatorDCA validator = new ValidatorDCA();
		final Map<String, Map<Integer, String>> acconts = validator.getEBITAccounts(calculator.getAccountsFinal());
		return missingDataToArray(acconts);
	}
	
	/**
	 * Builds one row per entity, sorted by id, with the id in column 0 and the value for fiscal
	 * index fy in column fy+1. Every row is padded to one width, set by the largest fy across all
	 * entities. For example, fy keys {0,3} and {1} give nrows 4 and rows of five cells, blank
	 * except where set.
	 */
	private List<List<Object>> missingDataToArray(final Map<String, Map<Integer, String>> accounts) {

		final List<List<Object>> out = new ArrayList<List<Object>>();
		// Nrows
		int nrows = 0;;
		for(String entityid : accounts.keySet()) {
			final Map<Integer, String> _missing = accounts.get(entityid);
			for(int fy : _missing.keySet()) {
				nrows = Math.max(nrows, fy+1);
			}
		}
		// Data
		final List<String> entityids = new ArrayList<String>(accounts.keySet());
		Collections.sort(entityids);
		for(String entityid : entityids) {
			final List<Object> row = new ArrayList<Object>();
			row.add(entityid);
			for(int i=0; i<nrows; i++) {
				row.add("");
			}
			final Map<Integer, String> missing = accounts.get(entityid);
			for(int fy : missing.keySet()) {
				// The index is offset by one because column 0 holds the id; the padding above
				// makes the index exist.
				row.set(fy+1, missing.get(fy));
			}
			out.add(row);
		}
		return out;
	}
	
	/**
	 * Adds a "sample" header, then one row per sample entity, in map order or as ordered by
	 * sortSample. The second column holds the entity name for rng-standard and a format
	 * placeholder otherwise. rng-detailed also lists each child account under its parent.
	 */
	private void addSampleData(final List<List<Object>> out, final IStatsAccount account, final String key, final boolean sortByValues) {
		
		final List<Object> header = new ArrayList<Object>();
		header.add("sample");
		header.add(key.equals("rng-standard") ? "Company Name" : "");
		out.add(header);
		final Map<String, IAccount> sample = account.getSampleAccounts();
		List<String> entityids = new ArrayList<String>(sample.keySet());
		if(sortByValues) {
			// Sorting uses account.getId() as the ratio name, so the leverage-ratio reversal in
			// SampleRecord applies when the id matches.
			entityids = sortSample(account.getId(), sample);
		}
		final Map<String, String> entitynames = account.getEntityNames();
		for(String entityid : entityids) {
			final IAccount _account = sample.get(entityid);
			addAccountData(out, _account, entityid, (key.equals("rng-standard") ? entitynames.get(entityid) : "x.xx"), key);
			if(key.equals("rng-detailed")) {
				for(IAccount _child : _account.getChildList()) {
					addAccountData(out, _child, _child.getId(), "x,xxx", key);
				}
			}
		}
	}
	
	private void addAccountData(final List<List<Object>> out, final IAccount account, final String id, final String name_fmt, final String key) {

		final List<Object> row = new ArrayList<Object>();
		row.add("     "+id);
		row.add(name_fmt);
		// The row is added to out before it is filled; the values appended below still appear
		// because it is the same list object.
		out.add(row);
		final List<Double> values = account.getValues();
		for(Double vi : values) {
			row.add(vi == null || vi.equals(Double.NaN) ? ""  
					: (vi.equals(Double.POSITIVE_INFINITY) ? "+infinity" : (vi.equals(Double.NEGATIVE_INFINITY) ? "-infinity" : vi)));
		}
	}
	
	/**
	 * Orders entity ids by each account's value at index 0 using SampleRecord's ordering.
	 * Collections.sort is stable, so ties and null values keep the map's order.
	 */
	private List<String> sortSample(final String accname, final Map<String, IAccount> sample) {
		
		final List<SampleRecord> records = new ArrayList<SampleRecord>();
		for(String entityid : sample.keySet()) {
			final IAccount account = sample.get(entityid);
			final Double value = account.getValues().get(0);
			final SampleRecord record = new SampleRecord(accname, entityid, value);
			records.add(record);
		}
		Collections.sort(records);
		final List<String> entityids = new ArrayList<String>();
		for(SampleRecord record : records) {
			entityids.add(record.entityid);
		}
		return entityids;
	}
}
