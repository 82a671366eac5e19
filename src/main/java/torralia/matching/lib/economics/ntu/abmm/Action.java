package torralia.matching.lib.economics.ntu.abmm;

import torralia.matching.iLib.economics.ntu.abmm.IAction;

/**
 * An action an agent can take with a partner, identified by its id.
 */
public class Action implements IAction {
	
	// ATTRIBUTES
	
	private String id;
	
	// CONSTRUCTORS
	
	public Action() {
	}
	
	public Action(String id) {
		this.id = id;
	}
	
	// METHODS

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		// Returns null until an id is given through the constructor or setId.
		return id;
	}
}
