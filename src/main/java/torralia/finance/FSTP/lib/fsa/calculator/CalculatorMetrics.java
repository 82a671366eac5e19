/*
 * Builds derived financial series (metrics) and ratios from the standard accounts of a balance
 * sheet, profit and loss and cash flow statement. The statement setters copy each statement's
 * accounts into one map keyed by id. calculateMetrics then fills a metrics map in a fixed order,
 * where each metric is a signed sum of stored accounts and earlier metrics, optionally taken as
 * period-over-period differences. calculateRatios divides pairs of those stored metrics element by
 * element. Both steps skip any name already present, so results persist until clear() or a
 * recalculate call.
 */
package torralia.finance.FSTP.lib.fsa.calculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.FSTP.iLib.fsa.account.metrics.MetricName;
import torralia.finance.FSTP.iLib.fsa.account.ratio.IRatio;
import torralia.finance.FSTP.iLib.fsa.account.ratio.RatioName;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMetrics;
import torralia.finance.FSTP.lib.fsa.account.metrics.Metric;
import torralia.finance.FSTP.lib.fsa.account.ratio.Ratio;

public class CalculatorMetrics implements ICalculatorMetrics {

	/**
	 * Accounts from all statements plus addAccount, keyed by account id; a later account with the
	 * same id replaces the earlier one but keeps the first insertion position of the
	 * LinkedHashMap.
	 */
	private Map<String,IAccount> accounts;
	private Map<String,IMetric> metrics;
	private Map<String,IRatio> ratios;
	/**
	 * Replaced by setDates with the longest date list among the three statements; its size sets
	 * how many values the constant series gets.
	 */
	private List<Date> dates;
	/**
	 * Only stored and returned here; no calculation in this class reads it.
	 */
	private List<String> periods;
	
	private IFinancialStatement BS;
	private IFinancialStatement PL;
	private IFinancialStatement CF;

	/**
	 * With the default 0.0, TAX_ADJ_INT comes out equal to TOTAL_INT.
	 */
	private Double taxRate = 0.0;
	
	// constant series: one billion expressed in the balance sheet units
	private IMetric constBln;
	
	public CalculatorMetrics() {
		accounts = new LinkedHashMap<String,IAccount>();
		metrics = new LinkedHashMap<String,IMetric>();
		ratios = new LinkedHashMap<String,IRatio>();
		dates = new ArrayList<Date>();
		periods = new ArrayList<String>();
		
		// Created empty and kept outside the metrics map; calculateMetrics fills its values and
		// calculateRatio substitutes it whenever a denominator is MetricName.CONST.
		constBln = new Metric(MetricName.CONST);
	}
	
	@Override
	public void setBalanceSheet(IFinancialStatement BS) {
		// A null statement is ignored, so the previously set statement and its accounts stay in
		// place.
		if (BS != null) {
			this.BS = BS;
			// Merges this statement's standard accounts into the shared map; calculations later
			// look accounts up only by id, not by statement.
			for (IAccount account : BS.getAccountsStandard().values())
				accounts.put(account.getId(), account);
		}
	}
	@Override
	public void setProfitLoss(IFinancialStatement PL) {
		if (PL != null) {
			this.PL = PL;
			for (IAccount account : PL.getAccountsStandard().values())
				accounts.put(account.getId(), account);
		}
	}
	@Override
	public void setCashFlows(IFinancialStatement CF) {
		if (CF != null) {
			this.CF = CF;
			for (IAccount account : CF.getAccountsStandard().values())
				accounts.put(account.getId(), account);
		}
	}
	
	@Override
	public void addAccount(IAccount account) {
		// Replaces any account already stored under the same id, including one taken from a
		// statement.
		accounts.put(account.getId(), account);
	}
	@Override
	public void addMetric(IMetric metric) {
		// A metric stored here under a name that calculateMetrics also produces is kept as is,
		// because the non-recalculating calls return early when the id is present; this is also
		// how inputs such as SHARES, P or D_ACQUISITION can enter.
		metrics.put(metric.getId(), metric);
	}
	@Override
	public void addRatio(IRatio ratio) {
		ratios.put(ratio.getId(), ratio);
	}
	
	@Override
	public void setPeriods(List<String> periods) {
		// Stores the caller's list itself, with no copy.
		this.periods = periods;
	}
	@Override
	public void setTaxRate(Double taxRate) {
		// Read when TAX_ADJ_INT is built, where it is unboxed in (1 - taxRate), so it must be
		// non-null before calculateMetrics runs.
		this.taxRate = taxRate;
	}

	@Override
	public void clear() {
		// Only the three maps are emptied; statements, dates, periods, tax rate and the constant
		// series keep their values, so statements must be set again to refill accounts.
		accounts.clear();
		metrics.clear();
		ratios.clear();
	}
	
	@Override
	public void calculateMetrics() {
		// Dates must be settled first because their count fixes the length of the constant series
		// below.
		setDates();
		
		// Needs a balance sheet set, since BS is dereferenced here; with units of 1E6 every period
		// gets 1000, so dividing a series by it gives billions.
		setValues(constBln, 1E9/BS.getUnits(), dates.size());
				
		// Order matters: each call reads only metrics already stored, and a missing input name is
		// skipped silently, so moving a call above its inputs changes the result without an error.
		calculateMetric(false, MetricName.TOTAL_CURRENT_ASSETS,
				new Double[] {1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0},
				new AccountName[] {AccountName.CASH, AccountName.RECEIVABLES, AccountName.RECEIVABLES_IC, AccountName.INVENTORY, 
						AccountName.DEBT_RECEIV_IC_ST, AccountName.TAX_RECEIV_ST, AccountName.ASSETS_OTHER_WC_ST, AccountName.ASSETS_OTHER_OCI_ST}, false);
		calculateMetric(false, MetricName.TOTAL_CASH, new Double[] {1.0}, new AccountName[] {AccountName.CASH}, false);
		calculateMetric(false, MetricName.TOTAL_AR,  new Double[] {1.0, 1.0}, new AccountName[] {AccountName.RECEIVABLES, AccountName.RECEIVABLES_IC}, false);
		calculateMetric(false, MetricName.TOTAL_CASH_AR, new Double[] {1.0, 1.0, 1.0}, new AccountName[] {AccountName.CASH, AccountName.RECEIVABLES, AccountName.RECEIVABLES_IC}, false);
		calculateMetric(false, MetricName.TOTAL_LT_ASSETS,
				new Double[] {1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0},
				new AccountName[] {AccountName.ASSETS_FIXED, AccountName.GOODWILL, AccountName.INTANGIBLES, AccountName.INVESTMENTS, AccountName.INVESTMENTS_IC,
						AccountName.DEBT_RECEIV_IC_LT, AccountName.TAX_RECEIV_LT, AccountName.ASSETS_OTHER_CFO_LT, AccountName.ASSETS_OTHER_OCI_LT}, false);
		// Built from the two subtotals just stored rather than from accounts, so it depends on
		// both calls above.
		calculateMetric(false, MetricName.TOTAL_ASSETS,
				new Double[] {1.0, 1.0},
				new MetricName[] {MetricName.TOTAL_CURRENT_ASSETS, MetricName.TOTAL_LT_ASSETS}, false);
		calculateMetric(false, MetricName.TOTAL_CURRENT_LIAB,
				new Double[] {1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0},
				new AccountName[] {AccountName.PAYABLES, AccountName.PAYABLES_IC, AccountName.DEBT_ST, AccountName.DEBT_LT_CURRENT,
						AccountName.DEBT_IC_ST, AccountName.TAX_PAYABLE_ST, AccountName.LIAB_OTHER_WC_ST, AccountName.LIAB_OTHER_OCI_ST}, false);
		calculateMetric(false, MetricName.TOTAL_AP, new Double[] {1.0, 1.0}, new AccountName[] {AccountName.PAYABLES, AccountName.PAYABLES_IC}, false);
		calculateMetric(false, MetricName.TOTAL_LT_LIAB,
				new Double[] {1.0, 1.0, 1.0, 1.0, 1.0, 1.0},
				new AccountName[] {AccountName.DEBT_LT, AccountName.DEBT_IC_LT, AccountName.LEASES_CAPITAL, AccountName.TAX_PAYABLE_LT,
						AccountName.LIAB_OTHER_CFO_LT, AccountName.LIAB_OTHER_OCI_LT}, false);
		calculateMetric(false, MetricName.TOTAL_LIAB, new Double[] {1.0, 1.0}, new MetricName[] {MetricName.TOTAL_CURRENT_LIAB, MetricName.TOTAL_LT_LIAB}, false);
		calculateMetric(false, MetricName.TOTAL_OCI, new Double[] {1.0}, new AccountName[] {AccountName.OCI}, false);
		calculateMetric(false, MetricName.TOTAL_EQTY, new Double[] {1.0, 1.0, 1.0}, new AccountName[] {AccountName.RETAINED_EARNINGS, AccountName.EQTY_CONTRIB, AccountName.MINORITY_INTEREST}, false);
		calculateMetric(false, MetricName.COMMON_EQTY, new Double[] {1.0, 1.0}, new AccountName[] {AccountName.EQTY_CONTRIB, AccountName.MINORITY_INTEREST}, false);
		calculateMetric(false, MetricName.TOTAL_LIAB_EQTY, new Double[] {1.0, 1.0, 1.0}, new MetricName[] {MetricName.TOTAL_LIAB, MetricName.TOTAL_OCI, MetricName.TOTAL_EQTY}, false);

		calculateMetric(false, MetricName.TOTAL_ST_DEBT,
				new Double[] {1.0, 1.0, 1.0},
				new AccountName[] {AccountName.DEBT_ST, AccountName.DEBT_LT_CURRENT, AccountName.DEBT_IC_ST}, false);
		calculateMetric(false, MetricName.TOTAL_LT_DEBT,
				new Double[] {1.0, 1.0, 1.0},
				new AccountName[] {AccountName.DEBT_LT, AccountName.DEBT_IC_LT, AccountName.LEASES_CAPITAL}, false);
		calculateMetric(false, MetricName.TOTAL_DEBT, new Double[] {1.0, 1.0}, new MetricName[] {MetricName.TOTAL_ST_DEBT, MetricName.TOTAL_LT_DEBT}, false);
		calculateMetric(false, MetricName.TOTAL_BOOK_CAPITAL, new Double[] {1.0, 1.0}, new MetricName[] {MetricName.TOTAL_DEBT, MetricName.TOTAL_EQTY}, false);
				
		// Current assets minus current liabilities: 500 and 300 give 200 per period.
		calculateMetric(false, MetricName.WC,
				new Double[] {1.0, -1.0}, new MetricName[] {MetricName.TOTAL_CURRENT_ASSETS, MetricName.TOTAL_CURRENT_LIAB}, false);
		// Mixes one metric and one account in a single call: debt 800 minus cash 120 gives 680.
		calculateMetric(false, MetricName.NET_DEBT, new Double[] {1.0}, new MetricName[] {MetricName.TOTAL_DEBT}, new Double[] {-1.0}, new AccountName[] {AccountName.CASH}, false);
				
		calculateMetric(false, MetricName.TOTAL_REV,
				new Double[] {1.0, 1.0, 1.0},
				new AccountName[] {AccountName.REVENUES, AccountName.REVENUES_IC, AccountName.DISCOUNTS}, false);
		calculateMetric(false, MetricName.TOTAL_COGS,
				new Double[] {1.0, 1.0},
				new AccountName[] {AccountName.COGS, AccountName.COGS_IC}, false);
		// Both inputs are added with +1, so the result follows the signs stored in the series:
		// revenue 100 and COGS -60 give 40.
		calculateMetric(false, MetricName.GROSS_PROFIT,
				new Double[] {1.0, 1.0},
				new MetricName[] {MetricName.TOTAL_REV, MetricName.TOTAL_COGS}, false);
		calculateMetric(false, MetricName.OPEX,
				new Double[] {1.0, 1.0, 1.0, 1.0, 1.0},
				new AccountName[] {AccountName.SGA, AccountName.INT_INC, AccountName.LEASES_OPER, AccountName.EXPENSE_OTHER, AccountName.INCOME_OTHER}, false);
		calculateMetric(false, MetricName.TOTAL_INT,
				new Double[] {1.0, 1.0},
				new AccountName[] {AccountName.INT_EXP, AccountName.INT_EXP_IC}, false);
		calculateMetric(false, MetricName.TOT_NON_OPEX,
				new Double[] {1.0},
				new AccountName[] {AccountName.NON_OPEX}, false);
		calculateMetric(false, MetricName.AMORT_DEPR,
				new Double[] {1.0, 1.0},
				new AccountName[] {AccountName.AMORTIZATION, AccountName.DEPRECIATION}, false);
		calculateMetric(false, MetricName.INC_TAX,
				new Double[] {1.0, 1.0},
				new AccountName[] {AccountName.TAX_INCOME_CURRENT, AccountName.TAX_INCOME_FUTURE}, false);
		// Scales TOTAL_INT by the current tax rate: a rate of 0.25 and interest of -40 give -30;
		// it is built only when absent, so a later tax rate change needs clear() first.
		calculateMetric(MetricName.TAX_ADJ_INT, MetricName.TOTAL_INT,(1 - taxRate));
		calculateMetric(false, MetricName.EBITDA, new Double[] {1.0, 1.0}, new MetricName[] {MetricName.GROSS_PROFIT, MetricName.OPEX}, false);
		calculateMetric(false, MetricName.EBIT, new Double[] {1.0, 1.0}, new MetricName[] {MetricName.EBITDA, MetricName.AMORT_DEPR}, false);
		calculateMetric(false, MetricName.EBT, new Double[] {1.0, 1.0}, new MetricName[] {MetricName.EBIT, MetricName.TOTAL_INT}, false);
		// EBIT minus amortization only: EBIT 70 and amortization -5 give 75.
		calculateMetric(false, MetricName.EBITA, new Double[] {1.0}, new MetricName[] {MetricName.EBIT}, new Double[] {-1.0}, new AccountName[] {AccountName.AMORTIZATION}, false);
		// Sums EBT, income tax and the non-operating account; NON_OPEX enters here directly, not
		// through TOT_NON_OPEX.
		calculateMetric(false, MetricName.NI, new Double[] {1.0, 1.0}, new MetricName[] {MetricName.EBT, MetricName.INC_TAX}, new Double[] {1.0}, new AccountName[] {AccountName.NON_OPEX}, false);
		calculateMetric(false, MetricName.TOTAL_DIV,
				new Double[] {1.0},
				new AccountName[] {AccountName.DIVIDENDS}, false);
		calculateMetric(false, MetricName.TOTAL_CAPEX,
				new Double[] {1.0},
				new AccountName[] {AccountName.CAPEX}, false);
		
		// Differencing is on, so each value is current minus previous period; asset series take
		// -1, so receivables rising from 100 to 130 give -30.
		calculateMetric(true, MetricName.D_AR,
				new Double[] {-1.0},
				new MetricName[] {MetricName.TOTAL_AR}, false);
		calculateMetric(true, MetricName.D_INV,
				new Double[] {-1.0},
				new AccountName[] {AccountName.INVENTORY}, false);
		calculateMetric(true, MetricName.D_ASSETS_OTHER_WC_ST,
				new Double[] {-1.0},
				new AccountName[] {AccountName.ASSETS_OTHER_WC_ST}, false);
		calculateMetric(true, MetricName.D_ASSETS_OTHER_OCI_ST,
				new Double[] {-1.0},
				new AccountName[] {AccountName.ASSETS_OTHER_OCI_ST}, false);
		calculateMetric(true, MetricName.D_ASSETS_OTHER_CFO_LT,
				new Double[] {-1.0},
				new AccountName[] {AccountName.ASSETS_OTHER_CFO_LT}, false);
		calculateMetric(true, MetricName.D_ASSETS_OTHER_OCI_LT,
				new Double[] {-1.0},
				new AccountName[] {AccountName.ASSETS_OTHER_OCI_LT}, false);
		calculateMetric(true, MetricName.D_AP,
				new Double[] {1.0},
				new MetricName[] {MetricName.TOTAL_AP}, false);
		calculateMetric(true, MetricName.D_LIAB_OTHER_WC_ST,
				new Double[] {1.0},
				new AccountName[] {AccountName.LIAB_OTHER_WC_ST}, false);
		calculateMetric(true, MetricName.D_LIAB_OTHER_OCI_ST,
				new Double[] {1.0},
				new AccountName[] {AccountName.LIAB_OTHER_OCI_ST}, false);
		calculateMetric(true, MetricName.D_LIAB_OTHER_CFO_LT,
				new Double[] {1.0},
				new AccountName[] {AccountName.LIAB_OTHER_CFO_LT}, false);
		calculateMetric(true, MetricName.D_LIAB_OTHER_OCI_LT,
				new Double[] {1.0},
				new AccountName[] {AccountName.LIAB_OTHER_OCI_LT}, false);
		calculateMetric(true, MetricName.D_INVEST,
				new Double[] {-1.0},
				new AccountName[] {AccountName.INVESTMENTS}, false);
		calculateMetric(true, MetricName.D_INVEST_IC,
				new Double[] {-1.0},
				new AccountName[] {AccountName.INVESTMENTS_IC}, false);
		
		// Debt and equity increases keep a +1 sign, so new borrowing of 50 adds 50 to the
		// financing total.
		calculateMetric(true, MetricName.D_DEBT_ST, new Double[] {1.0}, new MetricName[] {MetricName.TOTAL_ST_DEBT}, false);
		calculateMetric(true, MetricName.D_DEBT_LT, new Double[] {1.0}, new MetricName[] {MetricName.TOTAL_LT_DEBT}, false);
		calculateMetric(true, MetricName.D_RE, new Double[] {1.0}, new AccountName[] {AccountName.RETAINED_EARNINGS}, false);
		calculateMetric(true, MetricName.D_EQTY, new Double[] {1.0, 1.0}, new AccountName[] {AccountName.EQTY_CONTRIB, AccountName.MINORITY_INTEREST}, false);
		calculateMetric(true, MetricName.D_CASH, new Double[] {-1.0}, new AccountName[] {AccountName.CASH}, false);
		calculateMetric(true, MetricName.D_ASSETS_FIXED, new Double[] {-1.0}, new AccountName[] {AccountName.ASSETS_FIXED}, false);
		// This is computed with differencing on, so D_OCI holds the change in OCI, which TEST_OCI
		// sets against the other changes.
		calculateMetric(true, MetricName.D_OCI, new Double[] {1.0}, new AccountName[] {AccountName.OCI}, false);
		calculateMetric(true, MetricName.D_WC, new Double[] {1.0}, new MetricName[] {MetricName.WC}, false);
		
		// Adds NI and subtracts depreciation and tax-adjusted interest: NI 60, AMORT_DEPR -20 and
		// TAX_ADJ_INT -30 give 110.
		calculateMetric(false, MetricName.FFO,
				new Double[] {1.0, -1.0, -1.0},
				new MetricName[] {MetricName.NI, MetricName.AMORT_DEPR, MetricName.TAX_ADJ_INT}, false);
		calculateMetric(false, MetricName.FFO_PLUS_INT_EXP,
				new Double[] {1.0, -1.0},
				new MetricName[] {MetricName.FFO, MetricName.TOTAL_INT}, false);
		calculateMetric(false, MetricName.RCF,
				new Double[] {1.0}, new MetricName[] {MetricName.FFO},
				new Double[] {-1.0}, new AccountName[] {AccountName.DIVIDENDS}, false);
		calculateMetric(false, MetricName.FCF,
				new Double[] {1.0}, new MetricName[] {MetricName.FFO},
				new Double[] {-1.0}, new AccountName[] {AccountName.CAPEX}, false);
		
		// Any nonzero differenced input carries NaN in its first position, and addValues passes
		// that NaN into CFO's first value.
		calculateMetric(false, MetricName.CFO,
				new Double[] {1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0},
				new MetricName[] {MetricName.FFO, MetricName.D_AR, MetricName.D_INV, MetricName.D_ASSETS_OTHER_WC_ST,
						MetricName.D_ASSETS_OTHER_CFO_LT, MetricName.D_AP, MetricName.D_LIAB_OTHER_WC_ST, MetricName.D_LIAB_OTHER_CFO_LT}, false);
		// D_ACQUISITION is not produced by calculateMetrics, so it contributes only if supplied
		// through addMetric; otherwise it is skipped as a missing metric.
		calculateMetric(false, MetricName.CFI,
				new Double[] {1.0, 1.0, 1.0},
				new MetricName[] {MetricName.D_ACQUISITION, MetricName.D_INVEST, MetricName.D_INVEST_IC}, false);
		calculateMetric(false, MetricName.CFF,
				new Double[] {1.0, 1.0, 1.0},
				new MetricName[] {MetricName.D_DEBT_ST, MetricName.D_DEBT_LT, MetricName.D_EQTY}, false);
		
		// Assets minus liabilities, equity and OCI; a sheet where assets equal the other three
		// sums to 0 in every period.
		calculateMetric(false, MetricName.TEST_BS,
				new Double[] {1.0, -1.0, -1.0},
				new MetricName[] {MetricName.TOTAL_ASSETS, MetricName.TOTAL_LIAB, MetricName.TOTAL_EQTY}, new Double[] {-1.0}, new AccountName[] {AccountName.OCI}, false);
		calculateMetric(false, MetricName.TEST_PL,
				new Double[] {1.0, -1.0, -1.0},
				new MetricName[] {MetricName.D_RE, MetricName.NI, MetricName.TOTAL_DIV}, false);
		// Adds the negated change in cash to the three flow totals, so matching flows give 0; the
		// first period is NaN from differencing.
		calculateMetric(false, MetricName.TEST_CF,
				new Double[] {1.0, 1.0, 1.0, 1.0},
				new MetricName[] {MetricName.D_CASH, MetricName.CFO, MetricName.CFI, MetricName.CFF}, false);
		calculateMetric(false, MetricName.TEST_CAPEX,
				new Double[] {1.0},
				new MetricName[] {MetricName.D_ASSETS_FIXED}, new Double[] {1.0, 1.0}, new AccountName[] {AccountName.DEPRECIATION, AccountName.CAPEX}, false);
		calculateMetric(false, MetricName.TEST_OCI,
				new Double[] {1.0, 1.0, 1.0, 1.0, 1.0},
				new MetricName[] {MetricName.D_OCI, MetricName.D_ASSETS_OTHER_OCI_ST, MetricName.D_LIAB_OTHER_OCI_ST, MetricName.D_ASSETS_OTHER_OCI_LT, MetricName.D_LIAB_OTHER_OCI_LT}, false);
	}
	
	@Override
	public void calculateRatios() {
		// Reads metrics stored by calculateMetrics, so it must run after it; a ratio whose
		// numerator or denominator is absent is not created.
		calculateRatio(RatioName.DEBT_EBITDA, "x.x", 1.0, MetricName.TOTAL_DEBT, MetricName.EBITDA);
		calculateRatio(RatioName.DEBT_EQTY, "x.x", 1.0, MetricName.TOTAL_DEBT, MetricName.TOTAL_EQTY);
		// A sign of -1 applies to the numerator: EBIT 50 over interest -10 becomes -50 / -10 = 5.
		calculateRatio(RatioName.EBIT_INT_EXP, "x.x", -1.0, MetricName.EBIT, MetricName.TOTAL_INT);
		calculateRatio(RatioName.EBITA_INT_EXP, "x.x", -1.0, MetricName.EBITA, MetricName.TOTAL_INT);
		calculateRatio(RatioName.EBITDA_INT_EXP, "x.x", -1.0, MetricName.EBITDA, MetricName.TOTAL_INT);
		// The format string is only stored on the ratio; the values are plain fractions here, so
		// 0.4 stays 0.4.
		calculateRatio(RatioName.DEBT_TOT_CAPITAL, "%", 1.0, MetricName.TOTAL_DEBT, MetricName.TOTAL_BOOK_CAPITAL);
		calculateRatio(RatioName.DEBT_ASSETS, "%", 1.0, MetricName.TOTAL_DEBT, MetricName.TOTAL_ASSETS);
		calculateRatio(RatioName.ASSETS_EQTY, "x.x", 1.0, MetricName.TOTAL_ASSETS, MetricName.TOTAL_EQTY);
		calculateRatio(RatioName.GM, "%", 1.0, MetricName.GROSS_PROFIT, MetricName.TOTAL_REV);
		calculateRatio(RatioName.OM, "%", 1.0, MetricName.EBIT, MetricName.TOTAL_REV);
		calculateRatio(RatioName.EBT_REV, "%", 1.0, MetricName.EBT, MetricName.TOTAL_REV);
		calculateRatio(RatioName.NI_REV, "%", 1.0, MetricName.NI, MetricName.TOTAL_REV);
		calculateRatio(RatioName.ROA_OP, "%", 1.0, MetricName.EBIT, MetricName.TOTAL_ASSETS);
		calculateRatio(RatioName.ROA, "%", 1.0, MetricName.NI, MetricName.TOTAL_ASSETS);
		calculateRatio(RatioName.ROC, "%", 1.0, MetricName.NI, MetricName.TOTAL_BOOK_CAPITAL);
		calculateRatio(RatioName.ROE, "%", 1.0, MetricName.NI, MetricName.TOTAL_EQTY);
		calculateRatio(RatioName.RCE, "%", 1.0, MetricName.NI, MetricName.COMMON_EQTY);
		calculateRatio(RatioName.CURRENT_RATIO, "x.x", 1.0, MetricName.TOTAL_CURRENT_ASSETS, MetricName.TOTAL_CURRENT_LIAB);
		calculateRatio(RatioName.QUICK_RATIO, "x.x", 1.0, MetricName.TOTAL_CASH_AR, MetricName.TOTAL_CURRENT_LIAB);
		calculateRatio(RatioName.CASH_RATIO, "x.x", 1.0, MetricName.TOTAL_CASH, MetricName.TOTAL_CURRENT_LIAB);
		calculateRatio(RatioName.RCF_DEBT, "%", 1.0, MetricName.RCF, MetricName.TOTAL_DEBT);
		calculateRatio(RatioName.FFO_NET_DEBT, "%", 1.0, MetricName.FFO, MetricName.NET_DEBT);
		calculateRatio(RatioName.CFO_NET_DEBT, "%", 1.0, MetricName.CFO, MetricName.NET_DEBT);
		calculateRatio(RatioName.FFO_INT_EXP, "x.x", -1.0, MetricName.FFO_PLUS_INT_EXP, MetricName.TOTAL_INT);
		// CONST resolves to the constant series, not the metrics map: revenue 2500 in millions
		// over 1000 gives 2.5.
		calculateRatio(RatioName.REV_BLN, "x.x", 1.0, MetricName.TOTAL_REV, MetricName.CONST);
		calculateRatio(RatioName.EBITA_BLN, "x.x", 1.0, MetricName.EBITA, MetricName.CONST);
		calculateRatio(RatioName.ASSETS_BLN, "x.x", 1.0, MetricName.TOTAL_ASSETS, MetricName.CONST);
		calculateRatio(RatioName.EFF_INT_RATE, "%", -1.0, MetricName.TOTAL_INT, MetricName.TOTAL_DEBT);
		// SHARES and P are not produced by calculateMetrics, so these ratios exist only when such
		// metrics were supplied through addMetric.
		calculateRatio(RatioName.CFO_SHARES, "x.x", 1.0, MetricName.CFO, MetricName.SHARES);
		calculateRatio(RatioName.DIV_SHARES, "x.x", 1.0, MetricName.TOTAL_DIV, MetricName.SHARES);
		calculateRatio(RatioName.EBITDA_SHARES, "x.x", 1.0, MetricName.EBITDA, MetricName.SHARES);
		calculateRatio(RatioName.P_NI, "x.x", 1.0, MetricName.P, MetricName.NI);
		calculateRatio(RatioName.P_REV, "x.x", 1.0, MetricName.P, MetricName.TOTAL_REV);
		calculateRatio(RatioName.P_BOOK_EQTY, "x.x", 1.0, MetricName.P, MetricName.TOTAL_EQTY);
		calculateRatio(RatioName.P_CFO, "x.x", 1.0, MetricName.P, MetricName.CFO);
	}
	
	@Override
	public IMetric calculateMetric(boolean dValues, MetricName name, List<Double> accCoeffs, List<AccountName> accNames, boolean recalculate) {
		// The coefficient list must have at least as many entries as the name list, because the
		// private overload indexes coefficients by each name's position.
		Double[] _accCoeffs = accCoeffs.toArray(new Double[accCoeffs.size()]);
		AccountName[] _accNames = accNames.toArray(new AccountName[accNames.size()]);
		return calculateMetric(dValues, name, _accCoeffs, _accNames, recalculate);
	}
	
	@Override
	public Map<String,IMetric> getMetrics() {
		// Returns the live map, so callers' changes affect later skip checks and lookups.
		return metrics;
	}
	@Override
	public Map<String,IRatio> getRatios() {
		return ratios;
	}
	@Override
	public IFinancialStatement getBalanceSheet() {
		return BS;
	}
	@Override
	public IFinancialStatement getProfitAndLoss() {
		return PL;
	}
	@Override
	public IFinancialStatement getCashFlows() {
		return CF;
	}
	@Override
	public List<Date> getDates() {
		// May be the same list object as a statement's date list, since setDates assigns rather
		// than copies.
		return dates;
	}
	@Override
	public List<String> getPeriods() {
		return periods;
	}
	@Override
	public Double getTaxRate() {
		return taxRate;
	}
	
	//
	// private methods
	//
	
	// calculate metric using accounts
	private IMetric calculateMetric (boolean dValues, MetricName name, Double[] accCoeffs, AccountName[] accNames, boolean recalculate)
	{
		return calculateMetric(dValues, name, new Double[0], new MetricName[0], accCoeffs, accNames, recalculate);
	}
	
	// calculate metric using metrics
	private IMetric calculateMetric (boolean dValues, MetricName name, Double[] metricCoeffs, MetricName[] metricNames, boolean recalculate)
	{
		return calculateMetric(dValues, name, metricCoeffs, metricNames, new Double[0], new AccountName[0], recalculate);
	}
	
	// calculate metric using accounts and metrics
	private IMetric calculateMetric(boolean dValues, MetricName name, Double[] metricCoeffs, MetricName[] metricNames, Double[] accCoeffs, AccountName[] accNames, boolean recalculate)
	{
	 	// Without recalculate an existing metric is returned unchanged; with it the metric is
	 	// rebuilt and replaces the stored one, but metrics built earlier from the old one are not
	 	// rebuilt.
	 	if (metrics.containsKey(name.getId()) && !recalculate) return metrics.get(name.getId());
		
	 	IMetric metric = new Metric(name);
		
		List<Double> values = new ArrayList<Double>();

		// Metric inputs are summed first, then account inputs, each scaled by the coefficient at
		// the same index and differenced first when dValues is set.
		int m = metricNames.length;
		for (int i=0; i<m; i++) {
			IMetric _metric = metrics.get(metricNames[i].getId());
			if (_metric != null) {
				List<Double> _values = _metric.getValues();
				// The zero test looks at raw values before differencing; an all-zero or empty
				// series adds nothing and is not recorded as a child.
				if (!isZeroValues(_values)) {
					values = addValues(values, metricCoeffs[i], (dValues)?dValues(_values):_values);
					metric.addChild(_metric);
				}
			}
		}

		// Accounts are looked up in the shared map; an id absent from every statement is skipped.
		int n = accNames.length;
		for (int i=0; i<n; i++) {
			IAccount _account = accounts.get(accNames[i].getId());
			if (_account !=null) {
				List<Double> _values = _account.getValues();
				if (!isZeroValues(_values)) {
					values = addValues(values, accCoeffs[i], (dValues)?dValues(_values):_values);
					metric.addChild(_account);
				}
			}
		}
		
		// If every input was missing or zero the stored metric has an empty list, which later
		// metrics treat as zero and skip.
		metric.setValues(values);
		metrics.put(metric.getId(), metric);
		
		return metric;
	}
	
	/**
	 * Builds name as metricName scaled by multiplier, only when name is absent; metricName must
	 * already be stored because its values are read without a null check.
	 */
	private void calculateMetric(MetricName name, MetricName metricName, Double multiplier) {
		if (!metrics.containsKey(name.getId())) {
			IMetric metric = new Metric(name);
			List<Double> values = new ArrayList<Double>();
			IMetric _metric = metrics.get(metricName.getId());
			for (Double _vi : _metric.getValues()) {
				Double vi = multiplier * _vi;
				values.add(vi);
			}
			metric.setValues(values);
			metric.addChild(_metric);
			metrics.put(metric.getId(), metric);
		}
	}
		
	private void calculateRatio(RatioName name, String format, Double sign, MetricName numerator, MetricName denominator) {
		// An existing ratio is never replaced; clear() is needed to recompute.
		if (!ratios.containsKey(name.getId())) {
			IRatio ratio = new Ratio(name);
			ratio.setRatioFormat(format);
			ratio.setRatioSign(sign);
			IMetric num = metrics.get(numerator.getId());
			// The constant series is looked up by enum equality, never through the metrics map.
			IMetric den = (denominator.equals(MetricName.CONST))?constBln:metrics.get(denominator.getId());
			if (num!= null && den != null) {
				// Division is element by element with the sign on the numerator and 1.0 on the
				// denominator.
				List<Double> values = divideValues(sign , num.getValues(), 1.0, den.getValues());
				ratio.addChild(num);
				ratio.addChild(den);
				ratio.setValues(values);
				ratios.put(ratio.getId(), ratio);
			}
		}
	}

	/**
	 * Keeps the longest date list among the non-null statements, checked in the order balance
	 * sheet, profit and loss, cash flow.
	 */
	private void setDates() {
		dates.clear();
		List<IFinancialStatement> statements = Arrays.asList(BS, PL, CF);
		for (IFinancialStatement fs : statements) {
			if (fs != null) {
				List<Date> _dates = fs.getDates();
				// Only a strictly longer list replaces the current one, so on equal lengths the
				// earlier statement wins: 4, 5 and 5 dates select the profit and loss list.
				if(_dates.size() > dates.size()) dates = _dates; 
			}
		}
	}

	// period-over-period differences; the first period has no predecessor and yields NaN
	private List<Double> dValues(List<Double> va) {
		List<Double> vb = new ArrayList<Double>();
		Double _vi = Double.NaN;
		for (Double vi : va) {
			// Subtracting NaN gives NaN for the first element; [10, 12, 15] becomes [NaN, 2, 3].
			vb.add(vi - _vi);
			_vi = vi;
		}
		return vb;
	}
	
	/**
	 * Adds coeff times vb to va element by element, padding the shorter list with zeros: [1, 2]
	 * plus -1 times [5] gives [-4, 2]; starting from an empty list simply yields coeff times vb.
	 */
	private List<Double> addValues(List<Double> va, Double coeff, List<Double> vb) {
		List<Double> vc = new ArrayList<Double>();
		Iterator<Double> _va = va.iterator();
		Iterator<Double> _vb = vb.iterator();
		while (_va.hasNext() || _vb.hasNext()) {
			Double vi = (_va.hasNext() ? _va.next() : 0.0) + (_vb.hasNext() ? coeff * _vb.next() : 0.0);
			vc.add(vi);
		}
		return vc;
	}
	
	/**
	 * Lists of unequal length are padded with 0.0 on the short side, so a missing denominator
	 * gives Infinity (or NaN over 0) and a missing numerator gives zero.
	 */
	private List<Double> divideValues(Double numCoeff, List<Double> va, Double denCoeff, List<Double> vb) {
		List<Double> vc = new ArrayList<Double>();
		Iterator<Double> _va = va.iterator();
		Iterator<Double> _vb = vb.iterator();
		while (_va.hasNext() || _vb.hasNext()) {
			// Double arithmetic never throws here: 5 / 0.0 is Infinity and 0.0 / 0.0 is NaN, and
			// these are stored as ratio values.
			Double vi = (_va.hasNext() ? numCoeff * _va.next() : 0.0) / (_vb.hasNext() ? denCoeff * _vb.next() : 0.0);
			vc.add(vi);
		}
		return vc;
	}

	/**
	 * Fills n copies of one value; with no dates n is 0 and the series is empty.
	 */
	private void setValues(IMetric metric, Double value, int n) {
		List<Double> values = new ArrayList<Double>();
		for (int i=0; i<n; i++) values.add(value);
		metric.setValues(values);
	}
	
	/**
	 * An empty list counts as zero; Double.equals treats -0.0 as different from 0.0, so a series
	 * of -0.0 values is not skipped.
	 */
	private boolean isZeroValues(List<Double> values) {
		for (Double vi : values) if (!vi.equals(0.0)) return false;
		return true;
	}

}
