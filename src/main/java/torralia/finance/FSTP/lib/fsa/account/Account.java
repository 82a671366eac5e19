/*
 * Models a node in a tree of financial-statement accounts, each holding one value per period.
 * Children are kept both in an ordered list and in a map keyed by id. Adding a child whose id
 * already exists merges its values into the existing child unless asNew is set. resetValues
 * rebuilds a parent as the element-wise sum of its children, with shorter lists padded by zeros.
 * Period averages are computed over an index range and pushed down the whole subtree under the
 * same key.
 */
package torralia.finance.FSTP.lib.fsa.account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;

public class Account implements IAccount {

	protected String name, id;
	protected AccountName accountName;
	protected String description;
	/**
	 * Stays -1 until a constructor or setLevel supplies a level.
	 */
	protected int level = -1;
	protected boolean isInterCompany;
	protected IAccount receivedFrom, paidTo;
	/**
	 * childList and childs must hold the same children; addChild is the path that updates both
	 * together.
	 */
	protected List<IAccount> childList, parentList;
	protected Map<String, IAccount> childs, parents;
	protected IFinancialStatement financialStatement;
	protected List<Double> values;
	protected Map<String, Double> valuesPeriodAvg;
	
	public Account(IFinancialStatement financialStatement, int level) {
		this.financialStatement = financialStatement;
		this.level = level;
		this.childList = new ArrayList<IAccount>();
		this.parentList = new ArrayList<IAccount>();
		this.values = new ArrayList<Double>();
        this.valuesPeriodAvg = new LinkedHashMap<String, Double>();
		this.childs = new LinkedHashMap<String, IAccount>();
		this.parents = new LinkedHashMap<String, IAccount>();
		// Name and id stay null here until set, unlike the AccountName constructor.
		this.accountName = AccountName.UNDEF;	
	}
	
	public Account(IFinancialStatement financialStatement, AccountName accountName, int level) {
		this(financialStatement, level);
		this.accountName = accountName;			
		this.name = accountName.getName();
		this.id = accountName.getId();
	}


	@Override
	public void setLevel(int level) {
		this.level = level;		
	}


	@Override
	public void setId(String id) {
		this.id = id;		
	}


	@Override
	public void setName(String name) {
		this.name = name;		
	}
	
	@Override
	public void setAccountName(AccountName name) {
		this.accountName = name;		
	}


	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void setValues(List<Double> values) {
		// Stores the given list itself, so later in-place changes such as appendValues or
		// resetValues also show in the caller's list.
		this.values = values;		
	}

	@Override
	public void addValues(List<Double> _values, Double c) {
		// Replaces the list with a new one holding this + c * _values, padded as addValues below
		// describes.
		this.values = addValues(this.values, _values, c);		
	}


	@Override
	public void addValuePeriodAvg(String key, Double value) {
		valuesPeriodAvg.put(key, value);		
	}


	@Override
	public void multiplyValues(Double c) {
		// Builds a fresh list rather than scaling in place, so any list previously handed out
		// keeps its old numbers.
		List<Double> _values = new ArrayList<Double>();
		Double _vi;
		for (Double vi : values) {
			_vi = c * vi;
			_values.add(_vi);
		}
		this.values = _values;		
	}


	@Override
	public void appendValues(List<Double> values, boolean toEnd) {
		// With toEnd false each value is inserted at the front, so the inserted block ends up
		// reversed: prepending [a, b] to [x] yields [b, a, x].
		for (Double vi : values) {
			if (toEnd)
				this.values.add(vi);
			else
				this.values.add(0, vi);
		}	
	}


	@Override
	public void resetValues() {
		// Clears the current list in place, then re-sums from the children; a childless account
		// ends with an empty list.
		this.values.clear();
		for (IAccount child : childList) {
			addValues(child.getValues(), 1d);
		}		
	}


	@Override
	public void setValuesPeriodAvg(String key, int istart, int iend) {
		Double vi, avg = 0d;
		int i = 0, n = 0;
		for (Double _vi : this.values) {
			vi = _vi;
			// Bounds are inclusive: values [1, 2, 3, 4] with istart 1 and iend 2 average to 2.5.
			if (i >= istart && i <= iend) {
			   avg += vi;
			   n++;
			}
			i++;
		}
		// When the range covers no index, n is 0 and the average becomes 0/0 = NaN.
		avg /= n;
		valuesPeriodAvg.put(key, avg);
		// Recursion stores the same key on every descendant, each averaged over its own values.
		for (IAccount child : childList) {
			child.setValuesPeriodAvg(key, istart, iend);
		}
	}


	@Override
	public void setInterCompany(boolean isInterCompany) {
		this.isInterCompany = isInterCompany;	
	}


	@Override
	public void addChild(IAccount child) {
		addChild(child, -1, false);	
	}


	@Override
	public void addChild(IAccount child, int index) {
		addChild(child, index, false);		
	}


	@Override
	public void addChild(IAccount child, int index, boolean asNew) {
		String id = child.getId();
		// A duplicate id without asNew only adds the new child's values into the existing one; the
		// passed child is neither stored nor linked to this parent.
		if (hasChild(id) && !asNew) {
			IAccount _child = getChild(id);
			_child.addValues(child.getValues(), 1.0);		
		} else {
			// A negative index appends at the end.
			if (index < 0) {
				this.childList.add(child);
			} else {
				this.childList.add(index, child);				
			}
			// With asNew and an id already present, the map entry is replaced while the list keeps
			// both, so hasChild and getChild then see the newer child.
			childs.put(id, child);
			// Keeps the back-link so the child lists this account among its parents.
			child.addParent(this);
		}	
	}


	@Override
	public void setChildList(List<IAccount> childs) {
		// Entries of the new list that share an id are merged into one child through addChild.
		this.childList.clear();
		this.childs.clear();
		for (IAccount child : childs) {
			addChild(child);
		}
	}


	@Override
	public void addParent(IAccount parent) {
		// Parents are deduplicated by id; a second parent with the same id is ignored.
		if (!hasParent(parent.getId())) {
			this.parentList.add(parent);
			this.parents.put(parent.getId(), parent);			
		}
	}


	@Override
	public String getId() {
		return id;
	}


	@Override
	public String getName() {
		return name;
	}


	@Override
	public AccountName getAccountName() {
		return accountName;
	}


	@Override
	public String getDescription() {
		return description;
	}


	@Override
	public IFinancialStatement getFinancialStatement() {
		return financialStatement;
	}


	@Override
	public int getLevel() {
		return level;
	}


	@Override
	public List<Double> getValues() {
		return values;
	}


	@Override
	public List<Double> getValuesChildsTotal() {
		List<Double> _values = new ArrayList<Double>();
		for (IAccount child : childList) {
			// Starts from an empty list, so the total has as many periods as the longest child.
			_values = addValues(_values, child.getValues(), 1d);
		}
		return _values;
	}


	@Override
	public Map<String, Double> getValuesPeriodAvg() {
		return valuesPeriodAvg;
	}


	@Override
	public Double getValuesPeriodAvg(String key) {
		return valuesPeriodAvg.get(key);
	}
	
	@Override
	public Double getValueAvg() {
		Double v = 0d;
		int n = 0;
		for (Double vi : this.values) {
			// Double.equals treats NaN as equal to NaN, so NaN entries and nulls are both skipped.
			if (vi != null && !vi.equals(Double.NaN)) {
				v += vi;
				n++;
			}
		}
		return n == 0 ? Double.NaN : v / n;
	}


	@Override
	public boolean isStandard() {
		// An account counts as standard when its id maps to a defined AccountName.
		return AccountName.getAccountName(id).equals(AccountName.UNDEF) ? false : true;
	}

		
	@Override
	public boolean isInterCompany() {
		return isInterCompany;
	}


	@Override
	public IAccount getReceivedFrom() {
		return receivedFrom;
	}


	@Override
	public IAccount getPaidTo() {
		return paidTo;
	}


	@Override
	public boolean hasChild(String name) {
		return childs.containsKey(name);
	}


	@Override
	public IAccount getChild(String name) {
		return childs.get(name);		
	}


	@Override
	public Map<String, IAccount> getChilds() {
		return childs;
	}


	@Override
	public List<IAccount> getChildList() {
		return childList;
	}


	@Override
	public int getChildCount() {
		return childList.size();
	}


	@Override
	public boolean hasParent(String name) {
		return parents.containsKey(name);
	}


	@Override
	public IAccount getParent(String name) {
		return parents.get(name);		
	}


	@Override
	public Map<String, IAccount> getParents() {
		return parents;
	}


	@Override
	public List<IAccount> getParentList() {
		return parentList;
	}


	@Override
	public int getParentCount() {
		return parentList.size();
	}

	@Override
	public int compareTo(IAccount _account) {
		AccountName _accountName = _account.getAccountName();
		// When both accounts are UNDEF they sort by descending absolute average, so averages -5
		// and 3 put the -5 account first; otherwise AccountName's own ordering decides.
		if (this.accountName.equals(AccountName.UNDEF) && _accountName.equals(AccountName.UNDEF)) {
			Double v = Math.abs(this.getValueAvg());
			Double _v = Math.abs(_account.getValueAvg());
			return -v.compareTo(_v);
		} 
		return this.accountName.compareTo(_accountName);
	}
	
	protected List<Double> addValues(List<Double> va, List<Double> vb, Double c) {
		List<Double> vc = new ArrayList<Double>();
		Iterator<Double> _va = va.iterator();
		Iterator<Double> _vb = vb.iterator();
		Double vai, vbi, _vci;
		// Runs to the longer list, treating missing entries as 0: [1, 2, 3] + 2 * [10] gives [21,
		// 2, 3].
		while (_va.hasNext() || _vb.hasNext()) {
			vai = _va.hasNext() ? _va.next() : 0d;
			vbi = _vb.hasNext() ? _vb.next() : 0d;
		    _vci = vai + c * vbi;
		    vc.add(_vci);
		}
		return vc;
	}

}
