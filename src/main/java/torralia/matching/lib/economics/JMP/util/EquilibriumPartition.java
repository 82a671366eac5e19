/*
 * Builds a fresh demand assignment: it clears the aggregate counts, marks every choice as -1,
 * rebuilds the demand lists, then gives each individual the first option in its list and counts it
 * there, ending with a quadratic-distance update.
 */
package torralia.matching.lib.economics.JMP.util;

import java.util.Iterator;

/**
 * Equilibrium partition.
 * 
 *
 */
public class EquilibriumPartition extends Equilibrium {
	
	
	/**
	 * Constructor.
	 * @param p
	 */
	public EquilibriumPartition(ProblemNTU p) {
		super(p);
	}
	
	
	@Override
	public void constructDemand(){
		//initial values
		MALE_AGG_DEMAND = new double[PROBLEM.JOINT_CHOICES.length];
		FEMALE_AGG_DEMAND = new double[PROBLEM.JOINT_CHOICES.length];
		
		//chosen demand
		for (int i=0; i<PROBLEM.MALE_TYPES.length; i++){
			// Individuals whose list is empty keep -1, which the mixing passes read as holding
			// nothing.
			MALE_IND_DEMAND[i] = -1;
		}
		for (int i=0; i<PROBLEM.FEMALE_TYPES.length; i++){
			FEMALE_IND_DEMAND[i] = -1;
		}
		
		//create demand lists
		constructDemandLists();
		
		//construct partition demand 
		//male
		for (int i=0; i<PROBLEM.MALE_TYPES.length; i++){
			Iterator mlist = MALE_IND_DEMAND_LIST[i].iterator();
			// Lists are filled in index order, so this is the lowest-index demanded option.
			if (mlist.hasNext()){
				int k = (Integer)mlist.next();
				MALE_IND_DEMAND[i] = k;
				MALE_AGG_DEMAND[k] += 1;
			}
		}
		//female
		for (int i=0; i<PROBLEM.FEMALE_TYPES.length; i++){
			Iterator flist = FEMALE_IND_DEMAND_LIST[i].iterator();
			if (flist.hasNext()){
				int k = (Integer)flist.next();
				FEMALE_IND_DEMAND[i] = k;
				FEMALE_AGG_DEMAND[k] += 1;
			}
		}
		newQ();
	}
}
