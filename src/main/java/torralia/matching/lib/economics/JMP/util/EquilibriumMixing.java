/*
 * Refines demand by repeated passes: each male then female individual is moved to the option in
 * its demand list where its own side's excess over the other side is smallest, adjusting aggregate
 * counts in place, and the quadratic distance is updated after each pass. The first two price
 * iterations start from the first-option partition; later ones rebuild only the lists.
 */
package torralia.matching.lib.economics.JMP.util;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Equilibrium with mixing of demand partitions.
 * 
 *
 */
public class EquilibriumMixing extends EquilibriumPartition {
	
	int num_dem_iter = 0;
	
	
	/**
	 * Constructor.
	 * @param prob
	 */
	public EquilibriumMixing(ProblemNTU prob){
		super(prob);
	}
	
	
	@Override
	public void constructDemand(){
		if (Solver.NUM_PRICE_ITER<= 2){
			super.constructDemand();
		} else {
			// Past the second price iteration, choices and aggregate counts from the previous call
			// are kept, so the passes continue from them.
			constructDemandLists();
		}
	
		num_dem_iter = 0;
		while (num_dem_iter<SolverParameters.MAX_NUM_DEMAND_ITER){
			num_dem_iter++;
			//male
			for (int i=0; i<PROBLEM.MALE_TYPES.length; i++){
				LinkedList list = MALE_IND_DEMAND_LIST[i];
				int kold = MALE_IND_DEMAND[i];
				int knew = QMinChoice(list,1);
				// A choice of -1 means no option was held, so nothing is taken back.
				if (kold>=0){
					MALE_AGG_DEMAND[kold]-=1;
				}
				if (knew>=0){
					MALE_AGG_DEMAND[knew]+=1;
				}
				MALE_IND_DEMAND[i] = knew;
			}
			//female
			for (int i=0; i<PROBLEM.FEMALE_TYPES.length; i++){
				LinkedList list = FEMALE_IND_DEMAND_LIST[i];
				int kold = FEMALE_IND_DEMAND[i];
				int knew = QMinChoice(list,2);
				if (kold>=0){
					FEMALE_AGG_DEMAND[kold]-=1;
				}
				if (knew>=0){
					FEMALE_AGG_DEMAND[knew]+=1;
				}
				FEMALE_IND_DEMAND[i] = knew;
			}
			newQ();
		}
	}
	
	
	/**
	 * Finds the choice in the list with the smallest excess demand of the given side.
	 * 
	 * @param choices
	 * @param type 
	 * @return
	 */
	int QMinChoice(LinkedList choices, int type){
		// An empty list yields -1. The strict comparison keeps the earlier option on ties.
		// Example: options {2,5} with male minus female demand 3-1=2 and 0-1=-1 give 5.
		int k = -1;
		if (choices.size()>0){
			Iterator<Integer> iter = choices.iterator();
			double d = Double.POSITIVE_INFINITY;
			while (iter.hasNext()){
				int m = iter.next();
				switch (type){
				case 1: 
					if (MALE_AGG_DEMAND[m] - FEMALE_AGG_DEMAND[m] < d){
						k = m;
						d = MALE_AGG_DEMAND[m] - FEMALE_AGG_DEMAND[m];
					}					
					break;
				case 2: 
					if (FEMALE_AGG_DEMAND[m]-MALE_AGG_DEMAND[m] < d){
						k = m;
						d = FEMALE_AGG_DEMAND[m]-MALE_AGG_DEMAND[m];
					}
					break;
				}
			}
		}
		return k;
	}
}
