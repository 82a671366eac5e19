/*
 * Holds an account's book and fair-market values plus a parameter map keyed by AccountParam, kept
 * in insertion order.
 */
package torralia.finance.FSTP.lib.model.apm.asset.account;

import java.util.LinkedHashMap;
import java.util.Map;

/** Account values and parameters. */
public class Account {
	
	private double valueBook;
	private double valueFMV;
	private Map<AccountParam, Double> parameters = new LinkedHashMap<>();
	
	/*================================================
	 * Setters
	 *================================================*/
	
	public void setValueBook(double valueBook) {
		this.valueBook = valueBook;
	}
	
	public void setValueFMV(double valueFMV) {
		this.valueFMV = valueFMV;
	}
	
	public void addAccountParam(AccountParam param, Double value) {
		// Adding an existing parameter replaces its value, and a null value can be stored.
		parameters.put(param, value);
	}
	
	/*================================================
	 * Getters
	 *================================================*/
	
	public double getValueBook() {
		return valueBook;
	}
	
	public double getValueFMV() {
		return valueFMV;
	}
	
	public Map<AccountParam, Double> getParameters() {
		return parameters;
	}
	
	/**
	 * Returns null when the parameter was never added. Accounts.getAccountParamValue turns that
	 * null into a default.
	 */
	public Double getParameter(AccountParam param) {
		return parameters.get(param);
	}
}
