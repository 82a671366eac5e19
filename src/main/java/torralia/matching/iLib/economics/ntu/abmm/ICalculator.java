package torralia.matching.iLib.economics.ntu.abmm;

import java.util.Map;

/** 
 * The {@link ICalculator} interface defines the methods and fields
 * for the calculator component of agent-based models.
 *
 */
public interface ICalculator {
	
	/**
	 * Sets the agent-based model.
	 * 
	 * @param model the model
	 */
	void setModel(IModel model);
	
	/**
	 * Sets the maximum number of iterations for matching search.
	 * 
	 * @param maxNumIterations the maximum number of iterations
	 */
	void setMaxNumIterations(int maxNumIterations);
	
	/**
	 * Constructs stable matching set.
	 */
	boolean constructStableMatching();
	
	/**
	 * Constructs demand sets.
	 */
	void constructDemandSets();

	/**
	 * Sets the initial (feasible) value for the matching set.
	 */
	void setInitialMatching();

	/**
	 * Performs the search for non-stable matches (interim solutions).
	 */
	void searchNonStableMatches();

	/**
	 * Updates matches at current iteration.
	 */
	void updateMatches();

	/**
	 * Returns the demand sets.
	 * 
	 * @return the demandSets.
	 */
	Map<IAgent, IMatchSet> getDemandSets();

	/**
	 * Returns the current values of matching set.
	 * 
	 * @return the matching.
	 */
	Map<IAgent, IMatch> getMatching();

	/**
	 * Returns the non-stable solutions (interim matches).
	 * 
	 * @return the unstable (interim) matches.
	 */
	Map<IAgent, IMatch> getMatchingUnstable();
	
	/**
	 * Returns the preferred solutions obtained from the demand sets.
	 * 
	 * @return the preferrred matches.
	 */
	Map<IAgent, IMatch> getMatchingPrefered();	
	
}
