/*
 * Scores each good for one bidder and splits the goods into its demand. setDutil must run first: a
 * good's score is BETA minus its price plus the row sum of Q, and setDemand reads dutil_index from
 * its last entry back, checking each score against the df entry of the same rank.
 * pricesAdjustIndex pairs an unheld good with a held good whose Q term exceeds DP_EPS.
 */
package torralia.matching.lib.economics.auctions.combinatorial.condbids;

import java.util.LinkedList;

import dalnero.lib.math.calculator.data.QuickSort;

public class Buyer {

	public int index=0;
	public int n;
	public double A[][];
	public double BETA[];
	
	public double Q[][];
	public int X[];

	public LinkedList Sx1;
	public LinkedList Sx01;
	public LinkedList Sx0;
	
	public int Dsize=0;
	public double dutil[];
	public int dutil_index[];
	public double df[];
	public double du_min;
	
	


	public boolean adjustConditionalPrices(DutchAuction auction) {
		int index[]=pricesAdjustIndex(auction);
		int i=index[0];
		int j=index[1];
		
		if (i==-1 || j==-1) {
			return false;
		}
		double dpi=0;
		double vj_i=BETA[j];
		for (int l=0; l<auction.NUM_GOODS; l++) {
			if (l!=i) vj_i+=Q[j][l];
		}
		int i1=index[2];
		return true;
	}


	public int[] pricesAdjustIndex(DutchAuction auction) {
		boolean adjustable=false;
		int index[]=new int[3];
		index[0]=-1;
		index[1]=-1;

		while (adjustable==false) {
			index[0]=getNextIndex(index[0]+1, 0);	//0: not allocated
			index[1]=getNextIndex(index[1]+1, 1);	//1: already allocated

			if (index[0]==-1 || index[1]==-1) {
				return index;
			}
			else if (Q[index[0]][index[1]]>auction.DP_EPS) {
				index[2]=0;
				return index;
			}
		}
		return index;
	}

	public int getNextIndex(int k, int val) {
		for (int i=k;i<X.length; i++) {
			if (X[i]==val) {
				return i;
			}
		}
		return -1;
	}

	void setDutil(DutchAuction auction) {
		dutil=new double[auction.NUM_GOODS];
		for (int i=0; i<auction.NUM_GOODS; i++) {
				dutil[i]=BETA[i]-auction.PRICES[i];
				for (int j=0; j<auction.NUM_GOODS; j++) {
					dutil[i]+=Q[i][j];
				}
		}
		dutil_index=QuickSort.sort(dutil);
	}


	void setDemand(DutchAuction auction) {
		
		this.Sx0=new LinkedList();
		this.Sx1=new LinkedList();
		this.Sx01=new LinkedList();
		
		int n= auction.NUM_GOODS;
		
		Dsize=0;
		int ilast=-1;
		du_min=Double.NEGATIVE_INFINITY;
		
		for (int i=0; i<n; i++) {
			double du=dutil[dutil_index[n-1-i]];
			
			// A score above df+DP_EPS is firm demand (Sx1), and one within DP_EPS above df is
			// indifferent but still counted in Dsize. With DP_EPS 0.01 and df 1.0, a score of 1.02
			// is firm and 1.005 is indifferent. du_min starts at negative infinity, so failing
			// goods ranked before any counted one still go to Sx01.
			if (du>=df[i]+auction.DP_EPS) {
				Sx1.add(auction.OBJECTS[dutil_index[n-1-i]]);
				du_min=du;
				Dsize++;
			}
			else if (du>df[i] && du < df[i]+auction.DP_EPS) {
				Sx01.add(auction.OBJECTS[dutil_index[n-1-i]]);
				du_min=du;
				Dsize++;
			}
			else if (du>=du_min-auction.DP_EPS) {
				Sx01.add(auction.OBJECTS[dutil_index[n-1-i]]);
			}
			else {
				Sx0.add(auction.OBJECTS[dutil_index[n-1-i]]);
			}
		}
	}
}
