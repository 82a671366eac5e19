/*
 * Opens a descending-price auction by finding, for each good, the top bid FIRST_PRICE, its holder
 * X and the buyers X2 tied at SECOND_PRICE. The constructor runs setInitialPrices at once, so each
 * Buyer's X, BETA and ALPHA must already be sized to num_goods. A bid is BETA[i] plus the row sum
 * of ALPHA[i].
 */
package torralia.matching.lib.economics.auctions.dutch;

import java.util.LinkedList;

public class DutchAuction {

	public double FIRST_PRICE[];
	public double SECOND_PRICE[];
	public int NUM_GOODS;
	public Buyer BUYERS[];
	public int X[];
	LinkedList X2[];	// second choice
	
	public double PRICE_DEC=0.1;
	double DP_EPS=0.01;

	public DutchAuction() {
	}
	
	public DutchAuction(int num_goods, Buyer[] buyers) {
		NUM_GOODS=num_goods;
		BUYERS=buyers;
		setInitialPrices();
	}
	
	public void setInitialPrices() {
		//initialize the prices and assignment
		FIRST_PRICE=new double[NUM_GOODS];
		SECOND_PRICE=new double[NUM_GOODS];
		X=new int[NUM_GOODS];
		X2=new LinkedList[NUM_GOODS];
		for (int i=0; i<NUM_GOODS; i++) {
			X2[i]=new LinkedList();
		}
		
		for (int i=0; i<FIRST_PRICE.length; i++) {
			//initial price set to v_1^i(0,j)
			FIRST_PRICE[i]=BUYERS[0].BETA[i];
			for (int j=0; j<FIRST_PRICE.length; j++) {
				FIRST_PRICE[i]+=BUYERS[0].ALPHA[i][j];
			}
			X[i]=0;
			BUYERS[0].X[i]=1;

			for (int k=1; k<BUYERS.length; k++) {
				double pi=BUYERS[k].BETA[i];
				//pj with empty set
				for (int j=0; j<FIRST_PRICE.length; j++) {
					// Uses each bidder k's own ALPHA.
					pi+=BUYERS[k].ALPHA[i][j];
				}
				// Only a strictly higher bid displaces the holder, so an equal bid leaves the good
				// with the lower-index buyer. The old holder joins X2, whose earlier entries are
				// kept only when the old second price was within DP_EPS of the old first.
				if (pi>FIRST_PRICE[i]) {
					int kprev=X[i];
					if (SECOND_PRICE[i]<FIRST_PRICE[i]-DP_EPS) X2[i].clear();
					X2[i].add(new Integer(kprev));	//replace
					SECOND_PRICE[i]=FIRST_PRICE[i];
					FIRST_PRICE[i]=pi;
					BUYERS[kprev].X[i]=0;
					BUYERS[k].X[i]=1;
					X[i]=k;
				}
				else if (pi>=SECOND_PRICE[i]-DP_EPS && pi<= FIRST_PRICE[i]) {
					if (pi>SECOND_PRICE[i]+DP_EPS) {
						X2[i].clear();
						SECOND_PRICE[i]=pi;
					}
					X2[i].add(new Integer(k));	//substitute
				}
			}
		}
	}
}
