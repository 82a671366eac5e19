/*
 * Set of player indices whose equality and hash come from the set alone. Any ICoalition with an
 * equal set therefore matches it as a map key, which is what SurplusMapping lookups rely on.
 */
package torralia.game_theory.coalition.lib;

import java.util.LinkedHashSet;
import java.util.Set;

import torralia.game_theory.coalition.iLib.ICoalition;

public class Coalition implements ICoalition {	
	protected Set<Integer> coalitionSet;
	public Coalition(){
		coalitionSet = new LinkedHashSet<Integer>();
	}
	/**
	 * The given set is stored, not copied, so changing it after it has been used as a map key
	 * changes its hash.
	 */
	public Coalition(final Set<Integer> coalitionSet){
		this.coalitionSet = coalitionSet;
	}	
	@Override
	public void setCoalitionSet(final Set<Integer> coalitionSet){
		this.coalitionSet = coalitionSet;
	}
	@Override
	public Set<Integer> getCoalitionSet() {
		return this.coalitionSet;
	}
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		int i=0;
		out.append("{");
		for(Integer j: coalitionSet) {
			out.append((i==0?"":", ") + j);
			i++;
		}
		out.append("}");
		return out.toString();
	}
	@Override
	public boolean equals(Object obj) {
		return obj instanceof ICoalition && coalitionSet.equals(((ICoalition) obj).getCoalitionSet());
	}
	@Override
	public int hashCode() {
		return coalitionSet.hashCode();
	}
	
	
}
