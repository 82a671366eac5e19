/*
 * Declares int codes for the two solution methods: BELLMAN_EQ is 0 and MAX_PRINCIPLE is 1.
 */
package dalnero.iLib.math.optim.ddop;

/**
 * Solution methods
 *
 */
public class IDDOPSolverConstants {

	public static final int BELLMAN_EQ = 0;
	public static final int MAX_PRINCIPLE = 1;
	
}
