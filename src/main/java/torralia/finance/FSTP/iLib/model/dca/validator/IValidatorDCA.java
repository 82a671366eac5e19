/*
 * Declares checks over a map of statistics accounts that find missing, zero and EBIT-related
 * entries; each result maps a key to an inner map from an integer to a text.
 */
package torralia.finance.FSTP.iLib.model.dca.validator;

import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;

/**
 * 
 * <p>Title: IValidatorDCA</p>
 * <p>Description: Interface for validator for DCA.</p>
 *
 */

public interface IValidatorDCA {

//METHODS

  public Map<String, Map<Integer, String>> getMissingAccounts(Map<String, IStatsAccount> accountsMap);

  public Map<String, Map<Integer, String>> getZeroAccounts(Map<String, IStatsAccount> accountsMap);

  public Map<String, Map<Integer, String>> getEBITAccounts(Map<String, IStatsAccount> accountsMap);


}
