package torralia.matching.lib.economics.auctions.combinatorial.condbids;

import java.util.LinkedList;

public class DutchAuction {

	public double PRICES[];
	public double SECOND_PRICE[];
	
	public Integer OBJECTS[];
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
		OBJECTS=new Integer[NUM_GOODS];
		for (int i=0; i<NUM_GOODS; i++) {
			OBJECTS[i]=new Integer(i);
		}
		BUYERS=buyers;
		setInitialPrices();
	}
	
	/**
	 * Buyer 0 starts as holder of every good; each later buyer whose price beats the current one
	 * takes the good and pushes the old holder into the second-price tie list X2.
	 */
	public void setInitialPrices() {
		//initialize the prices and assignment
		PRICES=new double[NUM_GOODS];
		SECOND_PRICE=new double[NUM_GOODS];	//second highest market price
		X=new int[NUM_GOODS];	//assignment
		X2=new LinkedList[NUM_GOODS];	//potential assignment to get second market price
		for (int i=0; i<NUM_GOODS; i++) {
			X2[i]=new LinkedList();
		}
		
		for (int i=0; i<PRICES.length; i++) {
			//initial price set to v_1^i(0,j)
			PRICES[i]=BUYERS[0].BETA[i];
			for (int j=0; j<PRICES.length; j++) {
				PRICES[i]+=BUYERS[0].A[i][j];
			}
			X[i]=0;
			BUYERS[0].X[i]=1;

			for (int k=1; k<BUYERS.length; k++) {
				double pi=BUYERS[k].BETA[i];
				//pj with empty set
				for (int j=0; j<PRICES.length; j++) {
					// Sums buyer k's own interaction terms.
					pi+=BUYERS[k].A[i][j];
				}
				if (pi>PRICES[i]) {	//highest market price
					int kprev=X[i];
					// The old first price becomes the new second price; earlier ties are dropped
					// unless they were within DP_EPS of it.
					if (SECOND_PRICE[i]<PRICES[i]-DP_EPS) X2[i].clear();
					X2[i].add(new Integer(kprev));	//replace
					SECOND_PRICE[i]=PRICES[i];
					PRICES[i]=pi;
					BUYERS[kprev].X[i]=0;
					BUYERS[k].X[i]=1;
					X[i]=k;
				}
				else if (pi>=SECOND_PRICE[i]-DP_EPS && pi<= PRICES[i]) {	//second highest market price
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
