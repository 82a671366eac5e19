/*
 * Declares an execution monitor for code blocks. startBlockExec receives the block, while
 * endBlockExec takes no argument. The time threshold is a double set separately, and the enabled
 * state is distinct from the active state.
 */
package jkr.parser.iLib.math.calculator;

import jkr.parser.iLib.math.code.ICodeBlock;

public interface IMonitor {
	public void setEnabled(boolean state);
	public void setExecTimeThreshold(double threshold);
	public void startBlockExec(ICodeBlock block);
	public void endBlockExec();
	public boolean isEnabled();
	public boolean isActive();
}
