/*
 * Holds one asset's model inputs and links: scalar settings, a starting state X0, a list of next
 * states X1, an AssetValue for results and named state functions. Only getReturn computes
 * anything. It reads book values and rates from the attached Accounts, so setAccounts must be
 * called before it.
 */
package torralia.finance.FSTP.lib.model.apm.asset;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.account.AccountName;
import torralia.finance.FSTP.lib.model.apm.asset.account.AccountParam;
import torralia.finance.FSTP.lib.model.apm.asset.account.Accounts;
import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.apm.state.StateFunction;

import jkr.core.utils.data.FormatUtils;

/** Asset model. */
public class Asset {
	
	protected String name;
	protected int index;
	protected double T = 1.0;
	protected double rf;
	protected State X0;
	protected List<State> X1;
	protected AssetValue value;
	protected Accounts accounts;
	protected Map<String, StateFunction> functions;
	
	/**
	 * Defaults give index 1, name "Asset", a fresh AssetValue and an empty function map. rf stays
	 * 0.0, and X0, X1 and accounts stay null until set.
	 */
	public Asset() {
		index = 1;
		name = "Asset";
		value = new AssetValue();
		functions = new LinkedHashMap<>();
	}
	
	/*================================================
	 * Setters
	 *================================================*/
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setT(double t) {
		this.T = t;
	}
	
	public void setRf(double rf) {
		this.rf = rf;
	}
	
	public void setX0(State x0) {
		this.X0 = x0;
	}
	
	public void setX1(List<State> X1) {
		this.X1 = X1;
	}
	
	public void setValue(AssetValue value) {
		this.value = value;
	}
	
	public void setAccounts(Accounts accounts) {
		this.accounts = accounts;
	}
	
	public void addStateFunction(String name, StateFunction f) {
		// Adding a name that is already present replaces its function and keeps its original
		// position in the map.
		functions.put(name, f);
	}
	
	/*================================================
	 * Getters
	 *================================================*/
		
	public String getName() {
		return name;
	}
	
	public int getIndex() {
		return index;
	}
	
	public double getT() {
		return T;
	}
	
	public double getRf() {
		return rf;
	}
	
	public double getReturn() {
		// Computes a book-value-weighted average of the senior and subordinated coupon rates and
		// the equity dividend rate. An absent account counts as value 0.0, and an absent rate as
		// 0.0. Example: senior 60 at 0.05 and equity 40 at 0.10 give (3 + 4) / 100 = 0.07. If all
		// three values are zero, the division yields NaN.
		Double v1 = accounts.getAccountBookValue(AccountName.ACCOUNT_DEBT_SENIOR);
		Double q1 = accounts.getAccountParamValue(AccountName.ACCOUNT_DEBT_SENIOR, AccountParam.CPN_RATE, 0.);
		Double v2 = accounts.getAccountBookValue(AccountName.ACCOUNT_DEBT_SUBORDINATED);
		Double q2 = accounts.getAccountParamValue(AccountName.ACCOUNT_DEBT_SUBORDINATED, AccountParam.CPN_RATE, 0.);
		Double v3 = accounts.getAccountBookValue(AccountName.ACCOUNT_EQUITY);
		Double q3 = accounts.getAccountParamValue(AccountName.ACCOUNT_EQUITY, AccountParam.DVD_RATE, 0.);
		Double q  = (q1*v1 + q2*v2 + q3*v3) / (v1 + v2 + v3);
		return q;
	}
	
	public State getX0() {
		return X0;
	}
	
	public List<State> getX1() {
		return X1;
	}
	
	public AssetValue getValue() {
		return value;
	}
	
	public Accounts getAccounts() {
		return accounts;
	}
	
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		out.append(name + " (index=" + index + ", T=" + FormatUtils.format(T) + ")");
		return out.toString();
	}
	
}
