/*
 * Declares the contract for an account node: its id, name, standard AccountName, description and
 * level, a list of Double values, and per-period averages. The values can be replaced, added to
 * with a multiplier, scaled, appended or reset. Accounts link into a graph of children and parents
 * looked up by id. Each account can also report its financial statement and the accounts it is
 * received from or paid to.
 */
package torralia.finance.FSTP.iLib.fsa.account;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;

/**
 * Extending Comparable lets collections of accounts be sorted, and each implementation defines the
 * ordering.
 */
public interface IAccount extends Comparable<IAccount> {

	public void setLevel(int level);
    public void setId(String id);
    public void setName(String name);
    public void setAccountName(AccountName accountName);
    public void setDescription(String description);
    public void setValues(List<Double> values);
    public void addValues(List<Double> newValues, Double leverage);
    public void addValuePeriodAvg(String period, Double value);
    public void multiplyValues(Double leverage);
    public void appendValues(List<Double> newValues, boolean addUp);

    public void resetValues();
    public void setValuesPeriodAvg(String period, int credit, int debet);

    public void setInterCompany(boolean interCompany);
    public void addChild(IAccount account);
    public void addChild(IAccount account, int index);
    public void addChild(IAccount account, int index, boolean replace);
    public void setChildList(List<IAccount> childList);
    public void addParent(IAccount parent);

    public String getId();
    public String getName();
    public AccountName getAccountName();
    public String getDescription();
    public IFinancialStatement getFinancialStatement();
    public int getLevel();
    public List<Double> getValues();
    public List<Double> getValuesChildsTotal();
	public Map<String, Double> getValuesPeriodAvg();
	public Double getValuesPeriodAvg(String period);
	public Double getValueAvg();

    public boolean isStandard();
    public boolean isInterCompany();

    public IAccount getReceivedFrom();
    public IAccount getPaidTo();

    public boolean hasChild(String Id);
    public IAccount getChild(String Id);
    public Map<String, IAccount> getChilds();
    public List<IAccount> getChildList();
    public int getChildCount();

    public boolean hasParent(String Id);
	public IAccount getParent(String Id);
	public Map<String, IAccount> getParents();
	public List<IAccount> getParentList();
	public int getParentCount();

}
