package torralia.matching.lib.economics.ntu.daa;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Deferred Acceptance Algorithm. Performs the DAA for the assignment of two sides:
 * males and females, or proposers and non-proposers when capacities are strict.
 */
public class DAA {
	
	public int[][] MALE_PREF;					// preferences of male agents
	public int[][] FEMALE_PREF;					// preferences of female agents
	public int NUM_MALES;						// number of male agents
	public int NUM_FEMALES;						// number of female agents
	
	public int[] Mmf;							// matching of males to females
	public int[] Mfm;							// matching of females to males
	public int[] male_util;						// utility levels (slots in the preference list) of male agents
	public int[] female_util;					// utility levels (slots in the preference list) of female agents

	public LinkedList bidding; 					// list of agents who have not filled his slots in his/her preference array
	public int[] num_offers; 					// number of offers made by each agent
	
	public int NUM_ITER = 0; 					// iterations while running the DAA
	public int MAX_NUM_ITER = 100; 				// maximum number of iterations to run the DAA
	
	public boolean IS_STABLE = false; 			// true if the resulting matching is stable
	
	public static final int MALE_BEST = 0;		// DAA run with males as proposers and females as non-proposers
	public static final int FEMALE_BEST = 1; 	// DAA run with females as proposers and males as non-proposers

	/**
	 * Both preference arrays are kept by reference, and each row lists indices into the other
	 * side, with the most preferred first.
	 */
	public DAA(int[][] mpref, int[][] wpref) {
		MALE_PREF = mpref;
		FEMALE_PREF = wpref;
		NUM_MALES = MALE_PREF.length;
		NUM_FEMALES = FEMALE_PREF.length;
		
	}
	
	public void maleBestMatching() {
		initialize(MALE_BEST);
		stableMatching(MALE_PREF,FEMALE_PREF,Mmf,Mfm,male_util,female_util);
	}
	
	public void femaleBestMatching() {
		initialize(FEMALE_BEST);
		stableMatching(FEMALE_PREF,MALE_PREF,Mfm,Mmf,female_util,male_util);
	}
	
	/**
	 * Generic over sides: "own" are the proposers and "other" the receivers, so one routine serves
	 * both the male-best and the female-best run. It leaves the matching in the arrays passed in,
	 * which alias Mmf/Mfm.
	 */
	public void stableMatching(int[][] ownPref, int[][] otherPref, int[] ownMatch, int[] otherMatch, int[] ownUtil, int[] otherUtil) {
		num_offers = new int[ownUtil.length];
		// Generate output
		while ( !IS_STABLE & (NUM_ITER<=MAX_NUM_ITER)) {
			Iterator iter = bidding.iterator();
			LinkedList biddingin = new LinkedList();
			LinkedList biddingout = new LinkedList();
			
			// run along the agents who have not filled their preference array
			while (iter.hasNext()) {
				Integer bidder = (Integer) iter.next();
				int i = bidder.intValue();

				// if there are no more offers to be made, move on
				if (ownPref[i].length <= num_offers[i]) {
					biddingout.add(bidder);
				} else {

					// if the next proposal is not a valid agent, pass
					if ((ownPref[i][num_offers[i]] < 0)
							| (ownPref[i][num_offers[i]] >= otherPref.length)) {
						num_offers[i]++;
					} else {
						int j = ownPref[i][num_offers[i]];
						int v = indexOf(i, otherPref[j]);
						// check whether i is in the preference array of j and
						// whether j prefers i to its current match
						if ((v >= 0)
								&& ((otherUtil[j] == -1) | (otherUtil[j] > v))) {
							// if there is a temporarily matcehd agent, free it up
							if (otherMatch[j] >= 0) {
								// The displaced agent goes back into bidding only after this
								// round, and num_offers moves it on to its next choice, so it
								// never proposes to j again.
								biddingin.add(new Integer(otherMatch[j]));
								ownUtil[otherMatch[j]] = -1;
								ownMatch[otherMatch[j]] = -1;
								num_offers[otherMatch[j]]++;
							}
							biddingout.add(bidder);
							otherUtil[j] = v;
							// num_offers[i] is not advanced on acceptance, so ownUtil records the
							// slot of the accepted partner.
							ownUtil[i] = num_offers[i];
							ownMatch[i] = j;
							otherMatch[j] = i;

						} else {
							// otherwise move on to the next proposal
							num_offers[i]++;
						}
					}

				}

			}
			// remove matched agents from the bidding
			iter = biddingout.iterator();
			while (iter.hasNext()) {
				bidding.remove(iter.next());
			}
			// add freed up agents to the bidding
			iter = biddingin.iterator();
			while (iter.hasNext()) {
				bidding.add(iter.next());
			}
			
			IS_STABLE = (bidding.size() == 0);

			NUM_ITER++;
		}
	}
	
	// initializes the matching without any matched agents
	// and all the agents in the bidding
	public void initialize(int type) {
		Mmf = new int[NUM_MALES];
		Mfm = new int[NUM_FEMALES];
		male_util = new int[NUM_MALES];
		female_util = new int[NUM_FEMALES];
		bidding = new LinkedList();
		
		for (int i=0; i<NUM_MALES; i++) {
			Mmf[i] = -1;
			male_util[i] = -1;
			// only add to the bidding pool if you have female proposals
			if ((type == MALE_BEST) && (MALE_PREF[i].length > 0)) {
				bidding.add(new Integer(i));
			}
		}
		for (int j=0; j<NUM_FEMALES; j++) {
			Mfm[j] = -1;
			female_util[j] = -1;
			// only add to the bidding pool if you have male proposals
			if ((type == FEMALE_BEST) && (FEMALE_PREF[j].length > 0)) {
				bidding.add(new Integer(j));
			}
		}
		IS_STABLE = false;
		NUM_ITER = 0;
	}
	
	// returns the position of elt i in array values, or -1 if not available
	public int indexOf(int i, int[] values) {
		int ind = 0;
		while (ind<values.length) {
			if (values[ind] == i) {
				return ind;
			}
			ind++;
		}
		return -1;
		
	}
}
