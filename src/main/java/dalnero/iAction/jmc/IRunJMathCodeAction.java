/*
 * Adds to the code-running action a setter for two start and end index pairs used for display.
 */
package dalnero.iAction.jmc;

import jkr.parser.iAction.jmc.IRunCodeAction;

public interface IRunJMathCodeAction extends IRunCodeAction {

	public void setDisplayIndices(int iStart, int iEnd, int jStart, int jEnd);
}
