/*
 * Marks a worker agent; it adds nothing to the agent contract.
 */
package torralia.finance.IFRS9.geq.iLib.agent;

public interface IWorker extends IAgent {
}
