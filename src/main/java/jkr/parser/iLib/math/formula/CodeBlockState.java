/*
 * Lists the three execution states a code block can hold: reset, running and complete.
 */
package jkr.parser.iLib.math.formula;

public enum CodeBlockState {
	RESET, RUNNING, COMPLETE
}
