/*
 * Screens a sample of entities before a DCA valuation, given per-account statistics keyed by
 * account name, each holding one child account per entity with its yearly values. screen runs the
 * steps in a fixed order, and each step reads what the previous one stored in fields. First it
 * flags yearly values for YoY-enabled accounts. Next it builds an adjusted copy where flagged
 * years become NaN. Then it applies the average-range and other screens to that copy, derives the
 * initial, eliminated and final entity sets, and copies the adjusted accounts for the final
 * sample. Thresholds and enable flags are read from maps that the getters hand out live, and the
 * report methods reflect the last screen call.
 */
package torralia.finance.FSTP.lib.model.dca.calculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.model.dca.calculator.IScreeningDCA;
import torralia.finance.FSTP.iLib.model.dca.screening.IScreen;
import torralia.finance.FSTP.lib.fsa.account.Account;
import torralia.finance.FSTP.lib.fsa.account.sample.StatsAccount;
import torralia.finance.FSTP.lib.model.dca.screening.ScreenMissingData;
import torralia.finance.FSTP.lib.model.dca.screening.ScreenNegEBITCount;

import jkr.core.utils.data.FormatUtils;

public class ScreeningDCA implements IScreeningDCA {

	// VARIABLES
	
	// fundamental criteria
	private Map<String, Double> screenRangeMinAvg;	
	/**
	 * Upper bound per account for the average screen, with NaN meaning no bound; for the ids NAN,
	 * MISSING and NEG_OPI it is also the threshold passed to those screens.
	 */
	private Map<String, Double> screenRangeMaxAvg;
	/**
	 * Per-account yearly floor: a year whose value is at or below it is flagged rejected, and NaN
	 * switches the floor off; every key of isEnabledYoY needs an entry here.
	 */
	private Map<String, Double> screenRangeMinYoY;	
	private Map<String, Double> screenRangeMaxYoY;
	
	// output data 
	private Map<String, Boolean> screeningManual;
	/**
	 * Its keys choose which accounts get yearly flags; a false value only disables floor
	 * rejection, and missing years are still flagged.
	 */
	private Map<String, Boolean> isEnabledYoY;
	/**
	 * Keys mix account names for the average screen with the ids NAN, MISSING and NEG_OPI for
	 * setScreeningOther, so one map enables both kinds of screen.
	 */
	private Map<String, Boolean> isEnabledAvg;
	/**
	 * Per account, a flag account whose entity children hold one flag per year, parallel to the
	 * input values.
	 */
	private Map<String, IStatsAccount> screeningYoY;
	/**
	 * Screen id to entity to score; any score other than VALUE_ACCEPT_AGG rejects the entity.
	 */
	private Map<String, Map<String, Double>> screeningOther;
	/**
	 * Entity to failing account to its average, or "" when the average is missing; only failing
	 * accounts are stored, so a non-empty inner map rejects the entity.
	 */
	private Map<String, Map<String, Object>> screeningAvg;
	
	// output sample	
	private Set<String> sampleInitial;
	private Set<String> sampleFinal;
	private Set<String> sampleEliminated;
	private Map<String, IStatsAccount> accountsInitial;
	private Map<String, IStatsAccount> accountsInitialAdjusted;
	private Map<String, IStatsAccount> accountsFinal;

	/**
	 * Linked accounts: a yearly rejection in any of these blanks the same year in every account of
	 * that entity.
	 */
	private List<String> accountList = Arrays.asList(
			new String[]{"EBIT", "EBITDA", "INTX", "TOTDEBT", "EQTY"});
	
	// CONSTRUCTOR
	
	public ScreeningDCA() {
		
		// Insertion-ordered collections keep accounts and entities in input order, which fixes the
		// row and column order of every report.
		this.screenRangeMinAvg = new LinkedHashMap<>();
		this.screenRangeMaxAvg = new LinkedHashMap<>();
		this.screenRangeMinYoY = new LinkedHashMap<>();
		this.screenRangeMaxYoY = new LinkedHashMap<>();
		this.screeningManual = new LinkedHashMap<>();
		this.isEnabledYoY = new LinkedHashMap<>();
		this.isEnabledAvg = new LinkedHashMap<>();
		this.screeningYoY = new LinkedHashMap<>();
		this.screeningAvg = new LinkedHashMap<>();
		this.sampleInitial = new LinkedHashSet<>();
		this.sampleFinal = new LinkedHashSet<>();
		this.sampleEliminated = new LinkedHashSet<>();
		this.accountsInitial = new LinkedHashMap<>();
		this.accountsInitialAdjusted = new LinkedHashMap<>();
		this.accountsFinal = new LinkedHashMap<>();
	}
	
	// METHODS
	
	@Override
	public void screen(Map<String, IStatsAccount> accounts) {
		
		// set initial accounts 
		this.accountsInitial = accounts;
		
		// get accounts with YoY screening
		this.setScreeningYoY();

		// get adjusted accounts (adjusted using YoY screening)
		this.setAccountsInitialAdjusted();
		
		// get avg-screening matrix using adjusted accounts
		this.setScreeningAvg();
		
		// set other screening using adjusted accounts
		this.setScreeningOther();
		
		// set initial and final samples
		this.setSamples();
		
		// get final accounts (includes screened accounts and final sample)
		this.setAccountsFinal();
		
	}
	
	/**
	 * Builds one row per initial-sample entity. TOTAL is "x" when the entity was eliminated and
	 * MANUAL is "x" when it was flagged by hand. Each other screen shows its score unless
	 * accepted, and each failing average account shows its value. Rows only get keys for screens
	 * that produced something.
	 */
	@Override
	public Map<String, Map<String, Object>> getEliminationMatrix() {
		
		Map<String, Map<String, Object>> mtrx = new LinkedHashMap<String, Map<String, Object>>();
		
		for (String entityid : sampleInitial) {
			mtrx.put(entityid, new LinkedHashMap<String, Object>());
			// TOTAL is inserted first so it becomes the first column of every row.
			mtrx.get(entityid).put("TOTAL", (sampleFinal.contains(entityid)) ? "" : "x");
		}
		
		for (String entityid : sampleInitial) {
			mtrx.get(entityid).put("MANUAL", (Boolean.TRUE.equals(screeningManual.get(entityid))) ? "x" : "");
		}
		
		for (String screenid : screeningOther.keySet()) {
			
			Map<String, Double> screens = screeningOther.get(screenid);
			
			for (String entityid : screens.keySet()) {
				
				Double screen = screens.get(entityid);
				// Every entity scored by an other screen must already have a row from
				// sampleInitial, or the get here returns null.
				mtrx.get(entityid).put(screenid, (screen.equals(VALUE_ACCEPT_AGG)) ? "" : screen);
			}
			
		}
		
		for (String entityid : screeningAvg.keySet()) {
			
			Map<String, Object> screens = screeningAvg.get(entityid);
			
			for (String accname : screens.keySet()) {
				
				mtrx.get(entityid).put(accname, screens.get(accname));
			}
			
		}
				
		return mtrx;
	}
	
	/**
	 * Returns, per screen, [n1, n2]: n1 counts entities failing it, n2 only those not already
	 * counted by an earlier screen. Screens are taken in the order MANUAL, other screens, then
	 * average accounts. Example: an entity failing both NAN and the EBIT average adds to NAN as
	 * [1,1] and to EBIT as [1,0].
	 */
	@Override
	public Map<String, List<Double>> getEliminationCount() {
		
		Map<String, List<Double>> count = new LinkedHashMap<String, List<Double>>();
		Double n1 = 0.;
		Double n2 = n1;
		Set<String> entityRejected = new LinkedHashSet<>();
		
		for (String entityid : screeningManual.keySet()) {
			
			Boolean isRejected = screeningManual.get(entityid);
			
			if (isRejected) {
				
				n1++;
				entityRejected.add(entityid);
			}
		}
		// Manual rejections are the first screen, so every one of them is also a first rejection.
		n2 = n1;
		count.put("MANUAL", Arrays.asList(new Double[]{n1, n2}));
		
		for (String screenid : screeningOther.keySet()) {
			
			n1 = 0.;
			n2 = 0.;
			Map<String, Double> screens = screeningOther.get(screenid);
			
			for (String entityid : screens.keySet()) {
				
				Double screen = screens.get(entityid);
				
				if (!screen.equals(VALUE_ACCEPT_AGG)) {
					
					n1++;
					
					if (!entityRejected.contains(entityid)) {
						
						n2++;
						entityRejected.add(entityid);
					}
				}
			}
			count.put(screenid, Arrays.asList(new Double[]{n1, n2}));
		}
		
		for (String entityid : screeningAvg.keySet()) {
			
			Map<String, Object> screens = screeningAvg.get(entityid);
			
			for (String screenid : screens.keySet()) {
				
				if (screens.containsKey(screenid)) {
					
					if (!count.containsKey(screenid)) {
						
						// Arrays.asList gives a fixed-size list, which still allows the set calls
						// below.
						count.put(screenid, Arrays.asList(new Double[]{0., 0.}));
					}
					
					List<Double> _count = count.get(screenid);
					Object v = screens.get(screenid);
					
					// "" marks a missing average, which is stored for display but not counted as a
					// failure.
					if (!v.equals("")) {
						
						_count.set(0, _count.get(0) + 1);
						
						if (!entityRejected.contains(entityid)) {
							
							_count.set(1, _count.get(1) + 1);		
							entityRejected.add(entityid);
						}
					}
				}
			}
		}
		
		// Enabled screens that nobody failed still get a [0, 0] row so every enabled screen
		// appears.
		for (String screenid : isEnabledAvg.keySet()) {
			
			if (!count.containsKey(screenid)) {
				
				count.put(screenid, Arrays.asList(new Double[]{0., 0.}));
			}
		}
		
		return count;
	}
	
	/**
	 * Gives each entity one slot per year. A slot is "" when the year passed the screen, or
	 * otherwise names the failing account with its raw value formatted to 0 decimals, or "NaN".
	 * Example: EBIT values [100, NaN] flagged [accept, missing] give ["", "EBIT: NaN"].
	 */
	@Override
	public Map<String, List<Object>> getMissingDataMatrix() {
		
		Map<String, List<Object>> mtrx = new LinkedHashMap<>();
		
		for (String accname : screeningYoY.keySet()) {
			
			Map<String, IAccount> sampleScrn = screeningYoY.get(accname).getSampleAccounts();
			// Raw values come from the unadjusted input so the report shows what was screened, not
			// the NaN put in later.
			Map<String, IAccount> sampleAcnt = accountsInitial.get(accname).getSampleAccounts();
			
			for (String entityid : sampleScrn.keySet()) {
				
				if (!mtrx.containsKey(entityid)) {
					
					mtrx.put(entityid, new ArrayList<Object>());
				}
				
				List<Object> data = mtrx.get(entityid);
				Iterator<Double> valuesScrn = sampleScrn.get(entityid).getValues().iterator();
				Iterator<Double> valuesAcnt = sampleAcnt.get(entityid).getValues().iterator();
				int i = 0;
				
				// Walks both lists together and stops at the shorter one.
				while (valuesScrn.hasNext() && valuesAcnt.hasNext()) {
					
					Double vScrn = valuesScrn.next();
					Double vAcnt = valuesAcnt.next();
					
					// The first account to reach a year appends its slot; later accounts only fill
					// slots still "", so earlier accounts in screeningYoY order take precedence.
					if (i >= data.size()) {
						data.add((vScrn.equals(VALUE_ACCEPT)) ? "" 
								: accname + ": " + ((vAcnt == null || vAcnt.equals(Double.NaN)) ? "NaN" : FormatUtils.format(vAcnt, 0)));
					}
					else if (data.get(i).equals("") && !vScrn.equals(VALUE_ACCEPT)) {
						data.set(i, accname + ": " + ((vAcnt == null || vAcnt.equals(Double.NaN)) ? "NaN" : FormatUtils.format(vAcnt, 0)));
					}
					
					i++;
				}
			}
		}
		
		return mtrx;
	}
	
	@Override
	public Map<String, Double> getScreenRangeMinAvg() {
		return this.screenRangeMinAvg;
	}
	
	@Override
	public Map<String, Double> getScreenRangeMaxAvg() {
		return this.screenRangeMaxAvg;
	}
	
	@Override
	public Map<String, Double> getScreenRangeMinYoY() {
		return this.screenRangeMinYoY;
	}
	
	@Override
	public Map<String, Double> getScreenRangeMaxYoY() {
		return this.screenRangeMaxYoY;
	}
	
	@Override
	public Map<String, Boolean> getScreeningManual() {
		return this.screeningManual;
	}
	
	@Override
	public Map<String, Boolean> isEnabledYoY() {
		return this.isEnabledYoY;
	}
	
	@Override
	public Map<String, Boolean> isEnabledAvg() {
		return this.isEnabledAvg;
	}
	
	@Override
	public Map<String, IStatsAccount> getScreeningYoY() {
		return this.screeningYoY;
	}
	
	@Override
	public Map<String, Map<String, Object>> getScreeningAvg() {
		return this.screeningAvg;
	}
	
	@Override
	public Set<String> getSampleInitial() {
		return this.sampleInitial;
	}
	
	@Override
	public Set<String> getSampleFinal() {
		return this.sampleFinal;
	}
	
	@Override
	public Set<String> getSampleEliminated() {
		return this.sampleEliminated;
	}
	
	@Override
	public Map<String, IStatsAccount> getAccountsInitial() {
		return this.accountsInitial;
	}
	
	@Override
	public Map<String, IStatsAccount> getAccountsInitialAdjusted() {
		return this.accountsInitialAdjusted;
	}
	
	@Override
	public Map<String, IStatsAccount> getAccountsFinal() {
		return this.accountsFinal;
	}
	
	/**
	 * Builds the flag accounts: for each YoY-enabled account present in the input, every entity
	 * year becomes VALUE_MISSING, VALUE_REJECT or VALUE_ACCEPT. Example: floor 0 and values [5, 0,
	 * NaN] give accept, reject, missing.
	 */
	private void setScreeningYoY() {

		// clear previous screening
		this.screeningYoY.clear();
		
		for (String accname : this.isEnabledYoY.keySet()) {
			
			if (this.accountsInitial.containsKey(accname)) { 
				
				IStatsAccount account = this.accountsInitial.get(accname);
				IStatsAccount _account = new StatsAccount(null, 0);
				_account.setId(accname);
				_account.setName(accname);
				_account.setEntityNames(account.getEntityNames());
				this.screeningYoY.put(accname, _account);
				
				Map<String, IAccount> sample = account.getSampleAccounts();
				Map<String, IAccount> _sample = _account.getSampleAccounts();
				
				for (String entityid : sample.keySet()) {
					
					IAccount child = sample.get(entityid);
					IAccount _child = new Account(null, 0);
					_child.setId(accname);
					_child.setName(accname);
					
					List<Double> values = child.getValues();
					List<Double> _values = _child.getValues();
					Double vminYoY = this.screenRangeMinYoY.get(accname);
					
					for (Double value : values) {
					
						Double _value = VALUE_ACCEPT;
						
						// Double.equals, unlike ==, treats NaN as equal to NaN, so this catches
						// missing values.
						if (value == null || value.equals(Double.NaN)) {
							_value = VALUE_MISSING;
						}
						else if (this.isEnabledYoY.get(accname) 
								&& !vminYoY.equals(Double.NaN) && value <= vminYoY) {
							_value = VALUE_REJECT;
						}
						
						_values.add(_value);
					}
					
					_sample.put(entityid, _child);
				}
			}			
		}
	}
	
	/**
	 * Copies every input account, including ones without YoY screening. A year becomes NaN when
	 * getRejectedValues flags it for that entity, and the copy leaves the input untouched.
	 */
	private void setAccountsInitialAdjusted() {
		
		// clear previous accounts
		this.accountsInitialAdjusted.clear();
		
		for (String accname : this.accountsInitial.keySet()) {
			
			IStatsAccount account = this.accountsInitial.get(accname);
			IStatsAccount _account = new StatsAccount(null, 0);
			_account.setId(accname);
			_account.setName(accname);
			_account.setEntityNames(account.getEntityNames());
			
			Map<String, IAccount> sample = account.getSampleAccounts();
			Map<String, IAccount> _sample = _account.getSampleAccounts();
			
			for (String entityid : sample.keySet()) {
				
				IAccount child = sample.get(entityid);
				IAccount _child = new Account(null, 0);
				_child.setId(accname);
				_child.setName(accname);
				
				List<Double> values = child.getValues();
				List<Double> _values = _child.getValues();
				
				int n = values.size(); 
				// The flags cover this account and the linked accounts, so one rejected EBIT year
				// blanks that year in every account of the entity.
				Boolean[] isRejected = getRejectedValues(accname, entityid, n);	
				int i = 0;
				
				for (Double v : values) {
										
					Double _v = (isRejected[i]) ? Double.NaN : v;
					_values.add(_v);
					i++;
				}
				
				_sample.put(entityid, _child);
			}
			
			// add new account to the hash
			this.accountsInitialAdjusted.put(accname, _account);
		}
	}
	
	/**
	 * For each average-enabled account, compares each entity's adjusted average against the
	 * exclusive range. The entity fails at or below the minimum, at or above the maximum, or when
	 * the average is missing. Example: min 0, max 10: average 10 fails, 5 passes. Both bounds need
	 * entries, with NaN to disable one.
	 */
	private void setScreeningAvg() {
		
		// clear previous screening
		this.screeningAvg.clear();
		
		for (String accname : this.isEnabledAvg.keySet()) {
			
			if (this.accountsInitialAdjusted.containsKey(accname)) {
				
				IStatsAccount account = this.accountsInitialAdjusted.get(accname);
				Map<String, IAccount> sample = account.getSampleAccounts();
				
				for (String entityid : sample.keySet()) {
					
					IAccount child = sample.get(entityid);
					
					if (!this.screeningAvg.containsKey(entityid)) {
						
						// Every entity of an enabled account gets an inner map even when it
						// passes, which is what lets setSamples consider it.
						this.screeningAvg.put(entityid, new LinkedHashMap<String, Object>());
					}
					
					Map<String, Object> screen = this.screeningAvg.get(entityid);
					Double vminAvg = this.screenRangeMinAvg.get(accname);
					Double vmaxAvg = this.screenRangeMaxAvg.get(accname);
					Double valueAvg = child.getValueAvg();
					
					if (this.isEnabledAvg.get(accname) 
					&& (valueAvg == null || valueAvg.equals(Double.NaN)
					|| (!vminAvg.equals(Double.NaN) && valueAvg <= vminAvg) || 
					(!vmaxAvg.equals(Double.NaN) && valueAvg >= vmaxAvg))) {
						
						screen.put(accname, (valueAvg == null || valueAvg.equals(Double.NaN)) ? "" : valueAvg);
					}				
				}
			}
		}
	}
	
	/**
	 * The three ids are always present and start empty, so the reports list them. A screen result
	 * replaces its empty map only when that id is also a key of isEnabledAvg.
	 */
	private void setScreeningOther() {
		
		// clear previous screening
		this.screeningOther = new LinkedHashMap<>();
		
		this.screeningOther.put("NAN", new LinkedHashMap<>());
		this.screeningOther.put("MISSING", new LinkedHashMap<>());
		this.screeningOther.put("NEG_OPI", new LinkedHashMap<>());
		
		for (String screenid : this.isEnabledAvg.keySet()) {
			
			if (this.screeningOther.containsKey(screenid)) {
				
				Double vmax = this.screenRangeMaxAvg.get(screenid);
				
				if (screenid.equals("NAN")) {
					
					IScreen screen = new ScreenMissingData();
										
					// NAN always runs on the adjusted accounts; without a threshold or when
					// disabled it is called with a null limit.
					if (!vmax.equals(Double.NaN) && this.isEnabledAvg.get("NAN")) {
						
						this.screeningOther.put(screenid, screen.screen(this.accountsInitialAdjusted, null, vmax));
					}
					else {
						
						this.screeningOther.put(screenid, screen.screen(this.accountsInitialAdjusted, null, null));
					}
				}
				else if (screenid.equals("MISSING") && !vmax.equals(Double.NaN) && this.isEnabledAvg.get("MISSING")) {
					
					IScreen screen = new ScreenMissingData();
					// MISSING reads the unadjusted accounts, so NaNs put in by the YoY step do not
					// count here, unlike for NAN.
					this.screeningOther.put(screenid, screen.screen(this.accountsInitial, null, vmax));
				}
				else if (screenid.equals("NEG_OPI") && !vmax.equals(Double.NaN) && this.isEnabledAvg.get("NEG_OPI")) {
					
					IScreen screen = new ScreenNegEBITCount();
					this.screeningOther.put(screenid, screen.screen(this.accountsInitialAdjusted, null, vmax));
				}
			}
		}
	}
	
	/**
	 * The initial sample is the union of entities across all input accounts. Only entities keyed
	 * in screeningAvg are tested for elimination, so an entity with no average-enabled account
	 * always reaches the final sample. The final sample is the initial one minus the eliminated
	 * set, kept in initial order.
	 */
	private void setSamples() {
		
		// clear previous samples
		this.sampleInitial.clear();
		this.sampleFinal.clear();
		this.sampleEliminated.clear();
		
		// initial sample
		for (IStatsAccount account : this.accountsInitial.values()) {
			
			for (String entityid : account.getSampleAccounts().keySet()) {
				
				if (!this.sampleInitial.contains(entityid)) {
				
					this.sampleInitial.add(entityid);
				}
			}
		}
		
		for (String entityid : this.screeningAvg.keySet()) {
			
			boolean isRejected = this.screeningAvg.get(entityid).size() > 0
					|| (this.screeningManual.containsKey(entityid) && this.screeningManual.get(entityid)); 
			
			for (String screenid : this.screeningOther.keySet()) {
				
				Map<String, Double> screens = this.screeningOther.get(screenid);
				
				if (screens.containsKey(entityid)) {
					
					Double screen =  screens.get(entityid);
					
					if (!screen.equals(VALUE_ACCEPT_AGG)) {
						
						isRejected = true;
						// One failing other screen is enough, so the remaining screens are
						// skipped.
						break;
					}
				}
			}
			
			if (isRejected) {
				
				this.sampleEliminated.add(entityid);
			}
		}
		
		for (String entityid : this.sampleInitial) {
			
			if (!this.sampleEliminated.contains(entityid)) {
				
				this.sampleFinal.add(entityid);
			}
		}

	}
	
	/**
	 * Copies the adjusted accounts, keeping only final-sample entities; accounts stay present even
	 * when none of their entities remain.
	 */
	private void setAccountsFinal() {
		
		// clear previous accounts
		this.accountsFinal.clear();
		
		for (String accname : this.accountsInitialAdjusted.keySet()) {
			
			IStatsAccount account = this.accountsInitialAdjusted.get(accname);
			IStatsAccount _account = new StatsAccount(null, 0);
			_account.setId(accname);
			_account.setName(accname);
			_account.setEntityNames(account.getEntityNames());
			this.accountsFinal.put(accname, _account);
			
			Map<String, IAccount> sample = account.getSampleAccounts();
			Map<String, IAccount> _sample = _account.getSampleAccounts();
			
			for (String entityid : sample.keySet()) {
				
				if (this.sampleFinal.contains(entityid)) {
					
					IAccount child = sample.get(entityid);
					IAccount _child = new Account(null, 0);
					_child.setId(accname);
					_child.setName(accname);
					
					List<Double> values = child.getValues();
					List<Double> _values = _child.getValues();
					
					for (Double vi : values) {
						_values.add(vi);
					}
					
					// the average is stored in front of the yearly values
					Double _viAvg = _child.getValueAvg();
					// After this insert, index 0 holds the average and year k moves to index k+1.
					_values.add(0, _viAvg);
					
					_sample.put(entityid, _child);
				}
			}
		}
	}
	
	/**
	 * Returns n flags for one entity. Year i is true when any flag account, among this account and
	 * the linked ones, holds a non-accept flag at year i; missing years count as well. Example:
	 * EBIT flags [accept, missing] mark year 1 for every account of that entity.
	 */
	private Boolean[] getRejectedValues(String accname, String entityname, int n) {
		
		Boolean[] isRejected = new Boolean[n];
		
		for (int i = 0; i < n; i++) {
			
			isRejected[i] = false;
		}
		
		List<String> _accnames = new ArrayList<>();
		_accnames.add(accname);
		
		// The account itself comes first, then the linked ones, each once; order does not change
		// the result since flags are only ever set to true.
		for (String _accname : this.accountList) {
			
			if (!_accname.equals(accname)) {
				
				_accnames.add(_accname);
			}
		}
		
		for (String _accname : _accnames) {
			
			if (this.screeningYoY.containsKey(_accname)) {
				
				IStatsAccount _account = this.screeningYoY.get(_accname);
				IAccount _child = _account.getSampleAccounts().get(entityname);
				int i = 0;
				
				for (Double _v : _child.getValues()) {
					
					if (!_v.equals(VALUE_ACCEPT)) {
						isRejected[i] = true;
					}
					i++;
				}
			}
		}
		
		return isRejected;
	}
	
}
