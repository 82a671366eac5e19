/*
 * A script function that loads financial account data from a file and returns it. The first
 * argument is resolved to a resource path relative to this class. The action then combines that
 * path with a folder, a file name and a statement type parsed from a string. One action instance
 * is kept across calls, and the result is read back from it after each load.
 */
package torralia.finance.jmc.function.FSTP.fsa;

import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.IFRS9.geq.action.load.LoadAccountDataAction;
import torralia.finance.IFRS9.geq.iAction.load.ILoadAccountDataAction;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * 
 * Load account data.
 *
 */
public class FunctionLoadAccountData extends Function {

	/** action **/
	private ILoadAccountDataAction loadAccountDataAction;

	/**
	 * 
	 * Constructor.
	 */
	public FunctionLoadAccountData() {
		super();

		/** set action **/
		loadAccountDataAction = new LoadAccountDataAction();
	}

	@Override
	public Object evaluate() throws EvalException {

		/** get variables **/
		String classPath = PathResolver.getResourcePath(((String) args.get(0)), this.getClass());
		String folderPath = ((String) args.get(1));
		String fileName = ((String) args.get(2));
		String sAccountType = (String) args.get(3);
		FinancialStatementType type = FinancialStatementType.getStatementType(sAccountType);

		/** load financial data **/
		loadAccountDataAction.loadFinancialData(classPath, folderPath, fileName, type);

		// This reads whatever the action holds after the load call, so the load must run before
		// this read.
		return loadAccountDataAction.getAccountData();
	}

	@Override
	public String getUsage() {
		return "Map<AccountName, Map<Date, Double>> LOADACCOUNTDATA(String baseFolderPath, String relFolderPath, String fileName, String type)";
	}

	@Override
	public String getDescription() {
		return "Return mapping from account names to account values.";
	}

}
