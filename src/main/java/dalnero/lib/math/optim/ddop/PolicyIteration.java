/*
 * Declares a policy-iteration class that holds no state and defines only an empty constructor.
 */
package dalnero.lib.math.optim.ddop;

public class PolicyIteration {

	/**
	 * Empty constructor
	 */
	public PolicyIteration() {}

}
