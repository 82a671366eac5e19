/*
 * Declares checks over a financial statement: whether its account tree balances within a
 * tolerance, and whether its totals and metrics agree with a metrics calculator. Each check
 * returns its findings as a table, one list of cells per row, and the three string keys name these
 * checks.
 */
package torralia.finance.FSTP.iLib.fsa.validate;

import java.util.List;

import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorMetrics;

/**
 * 
 * <p>Title: IValidatorAccounts</p>
 * <p>Description: Interface for validator for FSA.</p>
 *
 */

public interface IValidatorAccounts {

//COMMON

  public static final String KEY_ACCOUNT_TREE = "validate-account-tree";

  public static final String KEY_ACCOUNT_TOTAL = "validate-account-totals";

  public static final String KEY_METRICS = "validate-metrics";


//METHODS

  public List<List<Object>> validateTreeBalance(IFinancialStatement fs, Double tolerance);

  public List<List<Object>> validateTotals(ICalculatorMetrics metrics, IFinancialStatement fs);

  public List<List<Object>> validateMetrics(ICalculatorMetrics metrics, IFinancialStatement fs);

}
