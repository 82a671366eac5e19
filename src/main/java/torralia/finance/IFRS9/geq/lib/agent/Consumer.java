package torralia.finance.IFRS9.geq.lib.agent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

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
		double cash = 0d;
		
		Map<String, String> params = new HashMap<>();
		// Wealth is always passed as "0.0" before the objective decides.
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
		
		// Shows the wealth last written to the objective, so it throws when no objective is set.
		String wealth = objective.getGeneralParameter(ParameterName.WEALTH.getLabel());
		sb.append("wealth: " + wealth + "\n");
		
		return sb.toString();
	}
}
