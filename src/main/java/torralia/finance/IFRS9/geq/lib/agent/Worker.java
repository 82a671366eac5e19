/*
 * Worker agent with no decision rule of its own: it uses the inherited getDecision and makes
 * copies through the shared clone helper.
 */
package torralia.finance.IFRS9.geq.lib.agent;

import java.util.Date;

import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IWorker;

/** Worker defines an agent in economical equilibrium simulation model.
 * 
 */
public class Worker extends Agent implements IWorker {
	
	public Worker() {
		type = AgentType.WORKER;
	}

	@Override
	public IWorker clone(Date date, boolean cloneChildren) {
		IWorker worker = new Worker();
		clone(date, worker, cloneChildren);
		return worker;
	}
}
