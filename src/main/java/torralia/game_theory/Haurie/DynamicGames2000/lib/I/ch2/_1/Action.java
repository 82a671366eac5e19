package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;

/**
 * <p><b>Action basic implementation.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.1. The action space.
 * @see IAction
 *  
 */

public class Action<Y> extends SetNodeProxy<Y> implements IAction<Y> {

    protected String label;

    public Action() {

    }

    public <SetNode extends ISetNode<Y>>
    Action(Class<SetNode> setNodeClass) {
        
        super(setNodeClass);
        
    }
    
    public <SetNode extends ISetNode<Y>>
    Action(Class<SetNode> setNodeClass, Action<Y> prevAction) {
        
        super(setNodeClass, prevAction);
        
    }
    
    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction#getLabel()
     */
    @Override
	public String getLabel() {
        
        return label;
    }

    /* (non-Javadoc)
     * @see torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction#setLabel(java.lang.String)
     */
    @Override
	public void setLabel(String label) {
        this.label = label;
    }

	@Override
	public int hashCode() {
		
		// Every action hashes to the same bucket, so hashed lookups fall back to equals on the
		// label; actions with equal labels are treated as the same key.
		return 1;
		
	}

	@Override
	public boolean equals(Object action) {
		
		// Equality is by label only; the receiver's label must be non-null, and the argument must
		// be an Action or the cast throws.
		return label.equals(((Action<Y>)action).getLabel());
		
	}
    
    
}
