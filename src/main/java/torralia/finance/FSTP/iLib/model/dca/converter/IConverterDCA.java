/*
 * Declares conversions of DCA results into tables, each a list of rows. Ranges come from a map of
 * statistics accounts, while the debt capacity tables read an IScreeningDCA or an ICalculatorDCA
 * directly.
 */
package torralia.finance.FSTP.iLib.model.dca.converter;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.model.dca.calculator.ICalculatorDCA;
import torralia.finance.FSTP.iLib.model.dca.calculator.IScreeningDCA;

public interface IConverterDCA {


//CONSTANTS

  public static final String KEY_RNG_SUMMARY = "rng-summary";
  public static final String KEY_RNG_STANDARD = "rng-standard";
  public static final String KEY_RNG_DETAILED = "rng-detailed";



//METHODS

  public List<List<Object>> rangesToArray(Map<String, IStatsAccount> mapStats, List<String> includes, int headers, String c0, boolean withInitial);


//DEBT CAPACITY

  public List<List<Object>> eliminationMatrixToArray(IScreeningDCA screener);

  /**
   * Unlike the other tables, the elimination count comes back as numbers only, with rows of
   * Double.
   */
  public List<List<Double>> eliminationCountToArray(IScreeningDCA screener);

  public List<List<Object>> screeningYoYToArray(IScreeningDCA screener);

  public List<List<Object>> missingDataToArray(ICalculatorDCA calculatorDCA);

  public List<List<Object>> zeroDataToArray(ICalculatorDCA calculatorDCA);

  public List<List<Object>> ebitDataToArray(ICalculatorDCA calculatorDCA);

}
