/*
 * Marks a consumer agent; it adds nothing to the agent contract.
 */
package torralia.finance.IFRS9.geq.iLib.agent;

public interface IConsumer extends IAgent {
}
