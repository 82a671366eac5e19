/*
 * Builds financial statements from tabular rows, regroups their top-level accounts under standard
 * accounts, bundles statements by type, deep-copies them and counts accounts. Row building walks
 * parallel name and value iterators recursively, one row per call. Each account is placed by its
 * signed level through a map of pending account lists keyed by level. Structural problems do not
 * stop a build; they are written to the inherited log store under the ilog counter, which each
 * public build resets to 1. Standardising reads the root's top-level accounts, so it expects a
 * statement that has already been built.
 */
package torralia.finance.FSTP.lib.fsa.factory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatements;
import torralia.finance.FSTP.iLib.fsa.factory.IFactoryAccounts;
import torralia.finance.FSTP.iLib.fsa.factory.IFactoryLogs;
import torralia.finance.FSTP.lib.fsa.account.Account;
import torralia.finance.FSTP.lib.fsa.account.metrics.Metric;
import torralia.finance.FSTP.lib.fsa.account.statement.FinancialStatement;
import torralia.finance.FSTP.lib.fsa.account.statement.FinancialStatements;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.lib.agent.Firm;

public class FactoryAccounts extends Factory implements IFactoryAccounts
{
	/**
	 * Level value that turns a row into a metric instead of an account; it is compared trimmed and
	 * case-insensitively.
	 */
	public static final String KEY_METRICS = "m";
	
	public FactoryAccounts()
	{
		logs = new FactoryLogs();
	}
	
	/**
	 * accounts and values are consumed in step, with row i of values belonging to name i, and
	 * building stops when either list runs out. levels decides which rows are kept and where they
	 * sit, multipliers holds optional per-row scales, and multiplier is applied to every kept row.
	 */
	public IFinancialStatement buildFinancialStatement(String entity, String name, 
			List<Date> dates, 
			List<String> accounts, List<List<Double>> values,
			Map<String,Object> levels,
			Map<String,Number> multipliers,
			Double multiplier,
			Double units, String currency)	
	{
		IFinancialStatement fs = new FinancialStatement();
		fs.setName(name);
		fs.setDates(dates);
		fs.setUnits(units);
		fs.setCurrency(currency);
		
		// Shared by every recursive call; it holds accounts still waiting for a parent or for
		// their children, keyed by signed level.
		Map<Integer, List<IAccount>> childs = new LinkedHashMap<Integer, List<IAccount>>();
		Iterator<String> _accounts = accounts.iterator();
		Iterator<List<Double>> _values = values.iterator();

		ilog = 1;
		buildFinancialStatement(fs, _accounts, _values, levels, multipliers, childs, multiplier);
		
		// The entity name is stored on a new Firm agent, which is attached to the statement after
		// all rows are placed.
		IAgent agent = new Firm();
		agent.setName(entity);
		fs.setAgent(agent);
		
		return fs;
	}
	
	/**
	 * Replaces the root's children with one standard account per distinct standard name found in
	 * accountMapping. Each standard account parents the original top-level accounts mapped to it
	 * and holds their summed values. Top-level accounts not named in the mapping are left out of
	 * the new root child list. Two names mapped to the same standard name become siblings under
	 * one standard account.
	 */
	public void buildStandardFinancialStatement(IFinancialStatement fs, 
			Map<String, String> accountMapping)
	{
		ilog = 1;
		
		IAccount root = fs.getRoot();
		Map<String, IAccount> accounts = new LinkedHashMap<String, IAccount>();
		for (IAccount account : root.getChildList())
			accounts.put(account.getName(), account);
		
		Map<AccountName, IAccount> accounts_std = new LinkedHashMap<AccountName, IAccount>();
		for (String acc_name : accountMapping.keySet())
		{
			// A null mapped value fails the instanceof test and is logged in the else branch,
			// together with names absent from the top level.
			if (accounts.containsKey(acc_name) && (accountMapping.get(acc_name) instanceof String))
			{
				String acc_std_name = accountMapping.get(acc_name);
				if (acc_std_name != null)
				{
					AccountName acc_std = AccountName.getAccountName(acc_std_name);
					// An unrecognised standard name is logged and skipped, so that source account
					// drops out of the result.
					if (acc_std.equals(AccountName.UNDEF))
					{
						logs.addLog("FactoryFinancialStatement.buildStandardFinancialStatement", 
							ilog, 
							"Financial statement structure error: unidentified standard account " 
							+ acc_std_name + " mapped from account " + acc_name);
						ilog++;
						continue;
					}

					IAccount account = accounts.get(acc_name);
					// Standard accounts are created at level 0 on first use and kept in mapping
					// order.
					if (!accounts_std.containsKey(acc_std))
						accounts_std.put(acc_std, new Account(fs, acc_std, 0));
					
					IAccount account_std = accounts_std.get(acc_std);
					account_std.addChild(account);
					// Moving the account one level down pushes its whole subtree one level deeper
					// as well. A level 0 account becomes level 1, and its level 1 children become
					// level 2.
					incLevel(account);
				}
			}
			else
			{
				logs.addLog("FactoryFinancialStatement.buildStandardFinancialStatement", 
					ilog, 
					"Financial statement structure error: financial statement "
					+ "does not have top-level account with name " + acc_name);
				ilog++;
			}
		}
		
		for (IAccount account_std : accounts_std.values())
		{
			// Values are rebuilt only after all children are attached, so each standard account
			// holds the sum over every mapped child.
			setValues(account_std);
			fs.addAccountStandard(account_std);
		}

		List<IAccount> childs = new ArrayList<IAccount>(accounts_std.values());
		root.setChildList(childs);
	}

	/**
	 * Keys statements by type; when two statements share a type, the later one in the list
	 * replaces the earlier.
	 */
	public IFinancialStatements buildStatements(List<IFinancialStatement> statementList)
	{
		IFinancialStatements statements = new FinancialStatements();
		Map<FinancialStatementType, IFinancialStatement> statementMap = 
				new LinkedHashMap<FinancialStatementType, IFinancialStatement>();
		
		for (IFinancialStatement statement : statementList)
			statementMap.put(statement.getType(), statement);
		
		statements.setStatements(statementMap);
		
		return statements;
	}
	
	/**
	 * Dates, metric values, account values, period averages and the account tree are rebuilt as
	 * new objects. The agent and periods objects are passed to the copy as they are.
	 */
	public IFinancialStatement copyStatement(IFinancialStatement fs)
	{
		IFinancialStatement _fs = new FinancialStatement(fs.getType());
		List<Date> _dates = new ArrayList<Date>();
		for (Date date : fs.getDates())
			_dates.add(date);
		_fs.setDates(_dates);
		_fs.setName(fs.getName());
		_fs.setAgent(fs.getAgent());
		_fs.setUnits(fs.getUnits());
		_fs.setCurrency(fs.getCurrency());
		_fs.setPeriods(fs.getPeriods());
		
		Map<String, IMetric> metrics = fs.getMetrics();
		for (String name : metrics.keySet())
		{
			IMetric metric = metrics.get(name);
			IMetric _metric = copyMetric(metric);
			
			_fs.addMetric(_metric);
		}

		IAccount root = fs.getRoot();
		IAccount _root = _fs.getRoot();
		for (IAccount child : root.getChildList())
		{
			IAccount _child = copyAccount(child, _fs);
			_root.addChild(_child);
			
			// Only top-level accounts are checked for the standard flag, which is where
			// buildStandardFinancialStatement puts standard accounts.
			if (_child.isStandard())
				_fs.addAccountStandard(_child);
		}
		
		return _fs;
	}
	
	public IFactoryLogs getLogs()
	{
		return logs;
	}
	
	/**
	 * Counts every account below the root, excluding the root itself. A root with two children,
	 * one of which has three children, gives 2 + 3 = 5.
	 */
	public int getAccountCount(IFinancialStatement fs)
	{
		return getAccountCount(fs.getRoot());
	}
	
	private int getAccountCount(IAccount account)
	{
		int n = 0;
		for (IAccount child : account.getChildList())
		{
			int ni = getAccountCount(child);
			n = n + 1 + ni;
		}
		
		return n;
	}
	
	/**
	 * Handles one row per call and then recurses on the rest, so call depth grows with row count.
	 * A row adds nothing if its name is missing from levels or if its scaled values are all zero
	 * or NaN, which includes an empty row.
	 */
	private void buildFinancialStatement(IFinancialStatement fs, 
			Iterator<String> acc_names, 
			Iterator<List<Double>> values,
			Map<String,Object> levels,
			Map<String,Number> multipliers,
			Map<Integer, List<IAccount>> childs,
			Double multiplierGlobal)
	{
		if (acc_names.hasNext() && values.hasNext())
		{
			String acc_name = acc_names.next();
			List<Double> acc_values = values.next();
			
			if (levels.containsKey(acc_name))
			{
				Object _multiplier = multipliers.get(acc_name);
				// A missing or non-numeric per-row multiplier defaults to 1.
				Double multiplier = (_multiplier instanceof Number) ? 
						((Number)_multiplier).doubleValue() : 1d;
				
				// A row-specific multiplier of 2 with a global multiplier of 1000 scales the row
				// by 2000. A null entry becomes NaN, a missing value.
				multiplier = multiplier * multiplierGlobal;
				List<Double> acc_values_adj = new ArrayList<Double>();
				// An empty row is passed on as the same empty list, which isZeroValues then treats
				// as all zero.
				if (acc_values.size() > 0)
				{
					for (Double vi : acc_values)
						acc_values_adj.add((vi == null) ? Double.NaN : multiplier * vi);
				}
				else acc_values_adj = acc_values;
				
				if (!isZeroValues(acc_values_adj))
				{
					if (levels.get(acc_name) instanceof Number)
					{
						// A negative level means children are listed before their parent, a
						// positive level means the parent comes first, and level 0 marks a
						// top-level account. The account stores the absolute value of its level.
						int level = ((Number)levels.get(acc_name)).intValue();
	
						IAccount account = new Account(fs, Math.abs(level));
						account.setName(acc_name);
						account.setValues(acc_values_adj);
	
						if (!childs.containsKey(level))
							childs.put(level, new ArrayList<IAccount>());
						
						List<IAccount> childs_lvl = childs.get(level);
						// The account joins the pending list of its own signed level before it is
						// linked.
						childs_lvl.add(account);
						
						// Example: rows A at -2, B at -1, C at 0. A waits in the -2 list; B takes
						// that list as its children and the -2 entry is dropped. C then takes the
						// -1 list holding B and clears the map, giving the tree C, B, A.
						if (level < 0)
						{
							List<IAccount> childs_lvlnext = childs.get(level - 1);
							if (childs_lvlnext != null)
							{
								account.setChildList(childs_lvlnext);
								childs.remove(level - 1);
							}
							
							// Pending lists two to ten levels deeper are not this account's direct
							// children; they are only logged and stay pending.
							for (int lvl = level - 2; lvl >= level - 10; lvl--)
								if (childs.containsKey(lvl))
								{
									logs.addLog("FactoryFinancialStatement.buildFinancialStatement", 
										ilog, 
										"Financial statement child structure error: account " 
										+ acc_name + " with level=" + level + " is preceeded with "
										+ "accounts of level " + lvl + " that are not the account direct childs.");
									ilog++;
								}
						}
						else if (level > 0)
						{
							// The parent is the most recent account one level up, so a level 2 row
							// attaches to the last level 1 row seen.
							List<IAccount> childs_lvlprev = childs.get(level - 1);
							if ( childs_lvlprev != null && childs_lvlprev.size() > 0 )
							{
								int n = childs_lvlprev.size();
								IAccount child_lvlprev = childs_lvlprev.get(n - 1);
								child_lvlprev.addChild(account);
								
								// Deeper pending lists, up to the first missing level, belong to
								// the previous branch. Clearing them means a row that skips a
								// level after this one, such as level 3 straight after level 1,
								// finds no parent and is logged instead of attaching to an account
								// from the earlier branch.
								int lvl_next = level + 1;
								boolean hasLvlNext = childs.containsKey(lvl_next);
								while (hasLvlNext)
								{
									childs.remove(lvl_next);
									hasLvlNext = childs.containsKey(++lvl_next);
								}
							}
							else
							{
								// With no pending account one level up, the row is only logged,
								// although it still sits in its own pending list.
								logs.addLog("FactoryFinancialStatement.buildFinancialStatement", 
									ilog, 
									"Financial statement child structure error: account " 
									+ acc_name + " with level=" + level + " does not have a direct "
									+ "parent with level=" + (level - 1));
								ilog++;
							}
						}
						else // if (level == 0)
						{
							// A level 0 account adopts the pending level 1 list, or the level -1
							// list when there is none. It then clears every pending list, so the
							// next top-level account starts fresh.
							List<IAccount> childs_lvl1 = childs.containsKey(1) ? 
									childs.get(1) : (childs.containsKey(-1) ? childs.get(-1) : new ArrayList<IAccount>());
							account.setChildList(childs_lvl1);
							childs.clear();
							
							fs.getRoot().addChild(account);
						}
					}
					else if (levels.get(acc_name) instanceof String) //For metrics
					{
						String level = ((String) levels.get(acc_name)).trim();
						// A row whose level is a string other than KEY_METRICS is dropped.
						if (level.equalsIgnoreCase(KEY_METRICS))
						{
							IMetric metric = new Metric();
							metric.setName(acc_name);
							metric.setValues(acc_values_adj);
							fs.addMetric(metric);
						}
					}
				}
			}
			
			// Recursion continues for skipped rows as well, so each row is consumed exactly once.
			buildFinancialStatement(fs, acc_names, values, levels, multipliers, childs, multiplierGlobal);
		}
	}
	
	private IMetric copyMetric(IMetric metric)
	{
		IMetric _metric = new Metric();
		_metric.setName(metric.getName());
		_metric.setMetricName(metric.getMetricName());
		
		List<Double> _values = new ArrayList<Double>();
		for (Double vi : metric.getValues())
			_values.add(vi);
		_metric.setValues(_values);
		
		return _metric;
	}
	
	/**
	 * Copies the subtree recursively. Each copy is bound to the new statement _fs and keeps the
	 * name, id, description, level and inter-company flag.
	 */
	private IAccount copyAccount(IAccount account, IFinancialStatement _fs)
	{
		IAccount _account = new Account(_fs, account.getAccountName(), account.getLevel());
		_account.setName(account.getName());
		_account.setId(account.getId());
		_account.setDescription(account.getDescription());
		_account.setInterCompany(account.isInterCompany());

		List<Double> _values = new ArrayList<Double>();
		for (Double vi : account.getValues())
			_values.add(vi);		
		_account.setValues(_values);
		
		Map<String, Double> valuesAvg = account.getValuesPeriodAvg();
		for (String key : valuesAvg.keySet())
		{
			Double valueAvg = valuesAvg.get(key);
			_account.addValuePeriodAvg(key, valueAvg);
		}

		for (IAccount child : account.getChildList())
		{
			IAccount _child = copyAccount(child, _fs);
			_account.addChild(_child);
		}

		return _account;
	}
	
	/**
	 * Adds one to the level of the account and of every descendant.
	 */
	private void incLevel(IAccount account)
	{
		account.setLevel(account.getLevel() + 1);
		for (IAccount child : account.getChildList())
			incLevel(child);
	}
	
	/**
	 * Clears the account's own values, then accumulates each child's values through addValues with
	 * factor 1d.
	 */
	private void setValues(IAccount account)
	{
		account.getValues().clear();
		for (IAccount child : account.getChildList())
			account.addValues(child.getValues(), 1d);
	}
	
	/**
	 * Double.equals treats NaN as equal to NaN, so NaN entries count as missing, and any other
	 * non-zero entry makes the row non-zero. Nulls never reach this method because the caller has
	 * already replaced them with NaN.
	 */
	private boolean isZeroValues(List<Double> values)
	{
		for (Double vi : values)
			if (!vi.equals(0d) && !vi.equals(Double.NaN))
				return false;
		return true;
	}
	
}
