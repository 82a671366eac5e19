/*
 * Contract for a comparable node holding a settable state action of type Y.
 */
package jkr.datalink.iLib.data.math.sets.node;

public interface IActionNode< Y > extends Comparable< IActionNode< Y > > {

	public void setStateAction( Y stateAction );
	
	public Y getStateAction();
	
}
