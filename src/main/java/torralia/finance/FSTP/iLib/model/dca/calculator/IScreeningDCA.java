/*
 * Declares a screener that takes a map of per-key account statistics and judges each entry against
 * average and year-on-year ranges. Each range can be switched on per key or overridden manually,
 * and the screener then reports the outcome. The getters expose the configured ranges and
 * switches, the elimination and missing-data tables, and the initial, final and eliminated samples
 * and account maps.
 */
package torralia.finance.FSTP.iLib.model.dca.calculator;

import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;

/**
 *
 * <p>Title: IScreeningDCA</p>
 * <p>Description: Interface for screener for DCA.</p>
 *
 */

public interface IScreeningDCA {

//KEYS

  public static final String KEY_NAN = "NAN";
  public static final String KEY_MISSING = "MISSING";
  public static final String KEY_NEG_OPI = "NEG_OPI";
  public static final String KEY_AGGREGATE = "AGGREGATE";
  public static final String KEY_MANUAL = "MANUAL";
  public static final String KEY_TOTAL = "TOTAL";


//VALUES

  public static final Double VALUE_ACCEPT = -1.0;

  public static final Double VALUE_REJECT = 1.0;

  public static final Double VALUE_MISSING = 0.0;

  public static final Double VALUE_ACCEPT_AGG = -1.0;

  public static final Double VALUE_MISSING_AGG = 0.0;

  /**
   * A manual accept is coded 1.0, the same number as VALUE_REJECT, so a bare value of 1.0 does not
   * by itself say which of the two it means.
   */
  public static final Double VALUE_MANUAL_ACCEPT = 1.0;


//METHODS

  public void screen(Map<String, IStatsAccount> statsMap);


//GETTERS

  public Map<String, Map<String, Object>> getEliminationMatrix();

  public Map<String, List<Double>> getEliminationCount();

  public Map<String, List<Object>> getMissingDataMatrix();

  public Map<String, Double> getScreenRangeMinAvg();

  public Map<String, Double> getScreenRangeMaxAvg();

  public Map<String, Double> getScreenRangeMinYoY();

  public Map<String, Double> getScreenRangeMaxYoY();

  public Map<String, Boolean> getScreeningManual();

  public Map<String, Boolean> isEnabledYoY();

  public Map<String, Boolean> isEnabledAvg();

  public Map<String, IStatsAccount> getScreeningYoY();

  public Map<String, Map<String, Object>> getScreeningAvg();

  public Set<String> getSampleInitial();

  public Set<String> getSampleFinal();

  public Set<String> getSampleEliminated();

  public Map<String, IStatsAccount> getAccountsInitial();

  public Map<String, IStatsAccount> getAccountsInitialAdjusted();

  public Map<String, IStatsAccount> getAccountsFinal();
}
