/*
 * Declares a calculator that takes a map of per-key account statistics and a list of keys, and
 * works with an attached screener. A setter attaches the screener, and a string-keyed parameter
 * holds options such as KEY_OPI_AS_EBIT. run takes the account map and the keys, and the getters
 * return the initial, adjusted, final and eliminated account groups and the ratio accounts.
 */
package torralia.finance.FSTP.iLib.model.dca.calculator;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;

public interface ICalculatorDCA {

  //BASIC METRICS
  public static final String KEY_EBIT = "EBIT";
  public static final String KEY_DPAM = "DPAM";
  public static final String KEY_EBITDA = "EBITDA";
  public static final String KEY_INTX = "INTX";
  public static final String KEY_OPI = "OPI";
  public static final String KEY_PI = "PI";
  public static final String KEY_PI_PLUS_INTX = "PI_PLUS_INTX";

  public static final String KEY_CURIBLIA = "CURIBLIA";
  public static final String KEY_TOTLTDEBT = "TOTLTDEBT";
  public static final String KEY_TOTDEBT = "TOTDEBT";
  public static final String KEY_EQTY = "EQTY";

  public static final String KEY_EFF_INT = "EFF_INT";

  //BASIC RATIOS
  public static final String KEY_EBIT_INTX = "EBIT / Interest Expense";
  /**
   * Ratio keys are readable labels with spaces and slashes rather than short codes like the metric
   * keys, so lookups must use these constants and not retyped strings.
   */
  public static final String KEY_EBITDA_INTX = "EBITDA / Interest Expense";
  public static final String KEY_DEBT_EBITDA = "Debt / EBITDA";
  public static final String KEY_DEBT_EQTY = "Debt / Equity";
  public static final String KEY_EBITDA_DEBT = "EBITDA / Debt";
  public static final String KEY_EQTY_DEBT = "Equity / Debt";



  //PARAMETERS
  public static final String KEY_OPI_AS_EBIT = "opi-as-ebit";



//METHODS

  public void setScreeningDCA(IScreeningDCA screeningDCA);

  /**
   * Parameters are keyed by string and typed as Object, so the receiving code decides how to read
   * a value such as the one stored under KEY_OPI_AS_EBIT.
   */
  public void setParameter(String key, Object parameter);

  public void run(Map<String, IStatsAccount> accountsMap, List<String> keysOI);

  public Map<String, IStatsAccount> getAccountsInitial();

  public Map<String, IStatsAccount> getAccountsInitialAdjusted();

  public Map<String, IStatsAccount> getAccountsFinal();

  public Map<String, IStatsAccount> getAccountsEliminated();

  public Map<String, IStatsAccount> getRatios();

  public IScreeningDCA getScreeningDCA();
}
