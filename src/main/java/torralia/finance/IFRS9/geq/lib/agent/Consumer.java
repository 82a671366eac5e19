/*
 * Consumer agent whose decision is driven by the cash on its balance sheet. Before each decision
 * it writes that cash into its objective as the wealth parameter, then lets the objective choose
 * the quantities. getInfo reports the wealth parameter held by the objective.
 */
package torralia.finance.IFRS9.geq.lib.agent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IConsumer;
import torralia.finance.IFRS9.geq.iLib.agent.objective.ParameterName;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;

/** Consumer defines an agent in economical equilibrium simulation model.
 * 
 */
public class Consumer extends Agent implements IConsumer {
	
	public Consumer() {
		type = AgentType.CONSUMER;
	}
	
	@Override
	public Map<IMarket, Double> getDecision(Set<IMarket> markets) {
		// The consumer spends the cash of its balance sheet (units, price, value: the value).
		double cash = financialData.getStatements().get(FinancialStatementType.BS)
				.getAccountsStandard().get(AccountName.CASH).getValues().get(2);
		
		// The parameter map is rebuilt on each call and holds only wealth, stored as text; for
		// example, cash of 250.0 becomes "250.0".
		Map<String, String> params = new HashMap<>();
		params.put(ParameterName.WEALTH.getLabel(), "" + cash);
		objective.setGeneralParameters(params);
		
		return objective.getDecision(this, markets);
	}

	@Override
	public IConsumer clone(Date date, boolean cloneChildren) {
		IConsumer consumer = new Consumer();
		clone(date, consumer, cloneChildren);
		return consumer;
	}
	
	@Override
	public String getInfo() {
		String objInfo = super.getInfo();
		StringBuilder sb = new StringBuilder();
		sb.append(objInfo);
		
		// Throws if no objective is set; otherwise it shows the wealth parameter that the
		// objective currently holds.
		String wealth = objective.getGeneralParameter(ParameterName.WEALTH.getLabel());
		sb.append("wealth: " + wealth + "\n");
		
		return sb.toString();
	}
}
