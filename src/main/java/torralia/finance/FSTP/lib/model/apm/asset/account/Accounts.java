/*
 * Maps account names to accounts in insertion order and offers lookups that fall back to defaults,
 * which Asset.getReturn relies on.
 */
package torralia.finance.FSTP.lib.model.apm.asset.account;

import java.util.LinkedHashMap;
import java.util.Map;

/** List of Accounts. */
public class Accounts {
	
	private Map<AccountName, Account> accounts = new LinkedHashMap<>();
	
	/*================================================
	 * Setters
	 *================================================*/
	
	public void setAccount(AccountName name, Account account) {
		accounts.put(name, account);
	}
	
	public void setAccountsMap(Map<AccountName, Account> accounts) {
		// Replaces the whole map with the caller's instance rather than copying its entries.
		this.accounts = accounts;
	}
	
	/*================================================
	 * Getters
	 *================================================*/
	
	public Map<AccountName, Account> getAccountsMap() {
		return accounts;
	}
	
	public Account getAccount(AccountName name) {
		return accounts.get(name);
	}
	
	public Double getAccountBookValue(AccountName name) {
		Account account = accounts.get(name);
		// An absent account reads as book value 0.0 instead of null.
		return (account == null) ? 0.0: account.getValueBook();
	}
	
	public Double getAccountParamValue(AccountName name, AccountParam param, Double valueDefault) {
		Account account = accounts.get(name);
		// Falls back to valueDefault when the account is absent and also when it lacks the
		// parameter. Example: with no equity account, the call returns whatever default was passed
		// in, such as 0.0.
		return (account == null) ? 
				valueDefault: 
				(account.getParameter(param) == null) ? valueDefault: account.getParameter(param);
	}

}
