/*
 * Lists every non-empty subset of players 0..n-1 as a Coalition, 2^n - 1 in all, and none for n =
 * 0.
 */
package torralia.game_theory.coalition.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import torralia.game_theory.coalition.iLib.ICoalition;
import torralia.game_theory.coalition.lib.Coalition;

public class UtilsCoalition {
	
	public static List<ICoalition> getCoalitions(int n){
		List<ICoalition> coalitions = new ArrayList<ICoalition>();
		
		// binary counter over player membership flags
		int[] indices = new int[n];
		boolean hasNext = true;
		
		while(hasNext) {
			hasNext = false;
			// Adds one to the counter: the lowest 0 flag becomes 1 and every lower flag resets.
			// When no 0 is left, every subset has been emitted. For n = 2 this yields {0}, {1},
			// {0, 1}.
			for (int i = 0; i < n; i++)
				if (indices[i] == 0) {
					indices[i] = 1;
					for (int j = 0; j < i; j++)
						indices[j] = 0;
					hasNext = true;
					break;
				}
			if (!hasNext)
				break;
			Set<Integer> set = new LinkedHashSet<Integer>();
			for (int i = 0; i < n; i++)
				if(indices[i] == 1) {
					set.add(i);
				}				
			ICoalition coalition = new Coalition(set);
			coalitions.add(coalition);
		}
		
		return coalitions;
	}
	
}
