/*
 * Stores a bidder's holding flags X (1 held, 0 not), per-good values BETA and the pair terms
 * ALPHA, Q and R. pricesAdjustIndex steps through unheld and held goods together and tags a match
 * in index[2]: 0 when Q[i][j] passes DP_EPS, 1 when R[j][i] does. A -1 in either slot means no
 * pair, and then adjustConditionalPrices returns false.
 */
package torralia.matching.lib.economics.auctions.dutch;

public class Buyer {

	public int X[];

	public double ALPHA[][];
	public double BETA[];

	public double Q[][];
	public double R[][];


	public boolean adjustConditionalPrices(DutchAuction auction) {
		int index[]=pricesAdjustIndex(auction);
		int i=index[0];
		int j=index[1];
		
		if (i==-1 || j==-1) {
			return false;
		}
		double dpi=auction.FIRST_PRICE[i]-auction.SECOND_PRICE[i];
		double vj_i=BETA[j];
		for (int l=0; l<auction.NUM_GOODS; l++) {
			if (l!=i) vj_i+=Q[j][l]+R[l][j];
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
			index[0]=getNextIndex(index[0]+1, 0);
			index[1]=getNextIndex(index[1]+1, 1);

			if (index[0]==-1 || index[1]==-1) {
				return index;
			}
			else if (Q[index[0]][index[1]]>auction.DP_EPS) {
				index[2]=0;
				return index;
			}
			else if (R[index[1]][index[0]]>auction.DP_EPS) {
				index[2]=1;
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

}
