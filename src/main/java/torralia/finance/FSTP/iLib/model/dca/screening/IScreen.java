/*
 * Declares a range screen in two forms: over a map of statistics accounts, giving a number per
 * key, or for one key of a year-on-year account, giving one number.
 */
package torralia.finance.FSTP.iLib.model.dca.screening;

import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;

/**
 * 
 * <p>Title: IScreen</p>
 * <p>Description: Interface for screens.</p>
 *
 */

public interface IScreen {

//METHODS

  public Map<String, Double> screen(Map<String, IStatsAccount> dataAccounts, Double minRange, Double maxRange);

  public Double screen(IAccount accountYoY, String key, Double minRange, Double maxRange);

}
