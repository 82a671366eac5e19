/*
 * Runs a multi-object auction over shared PRICES and ALLOCATION arrays, where ALLOCATION[i] is the
 * buyer holding object i or -1. runAuction alternates a pass over all buyers with a pass over
 * unsold objects, each handing every item to nextBid, and halves both step sizes after each round.
 * VCG reruns the auction once per removed buyer and compares surplus with and without that buyer,
 * restoring BUYERS from BUYERS_ between runs.
 */
package torralia.matching.lib.economics.auctions.english;

import java.util.Iterator;
import java.util.LinkedList;

import dalnero.lib.math.algebra.matrix.old.IMatrix;

public class EnglishAuction {

	public int NUM_OBJECTS;
	public double RESERVE_VALUES[];
	public Buyer BUYERS[];
	public Buyer BUYERS_[];
	public double PRICES[];
	public int ALLOCATION[];
	public LinkedList HISTORY_BIDDERS=new LinkedList();
	public LinkedList HISTORY_BIDS=new LinkedList();
	public LinkedList LIST_BIDDERS=new LinkedList();
	public LinkedList LIST_OBJECTS=new LinkedList();
	
	public double DP_UP=1;
	public double DP_DOWN=1;
	
	public int NUM_ROUNDS=0;
	public int NUM_ROUNDS_UP=0;
	public int NUM_ROUNDS_DOWN=0;
	public int MAX_NUM_ROUNDS=2;
	public int MAX_NUM_ROUNDS_UP=100;
	public int MAX_NUM_ROUNDS_DOWN=100;
	public boolean PRICE_CHANGED_UP=true;
	public boolean PRICE_CHANGED_DOWN=true;

	
	public EnglishAuction(Buyer[] buyers, int n) {
		NUM_OBJECTS=n;
		BUYERS=buyers;
		PRICES=new double[n];
		ALLOCATION=IMatrix.subtract(new int[n],1);
		RESERVE_VALUES=new double[n];
	}

	/**
	 * A buyer whose best bundle is empty leaves LIST_BIDDERS. Otherwise it takes over each good in
	 * the bundle that it does not already hold, and that good's price rises by DP_UP. The history
	 * arrays keep the new price at those goods and zero elsewhere.
	 */
	public void nextBidUp(Integer ibuyer) {
		int m=(int)ibuyer;
		int bundle[]=BUYERS[m].optBundle(PRICES);
		double dp=DP_UP;
		
		if (bundle.length==0) {
			LIST_BIDDERS.remove(ibuyer);
			return;
		}
		int bidder[]=new int[NUM_OBJECTS];
		double bid[]=new double[NUM_OBJECTS];
		for (int i=0; i<bundle.length; i++) {
			if (ALLOCATION[bundle[i]]!=m) {
				PRICES[bundle[i]]+=dp;
				ALLOCATION[bundle[i]]=m;
				bidder[bundle[i]]=m;
				bid[bundle[i]]=PRICES[bundle[i]];
				PRICE_CHANGED_UP=true;
			}
		}
		HISTORY_BIDDERS.add(bidder);
		HISTORY_BIDS.add(bid);
	}

	public void nextBidDown(Integer iobject) {
		int i=iobject;
		if (PRICES[i]<=RESERVE_VALUES[i]) {
			return;
		}
		for (int m=0; m<BUYERS.length; m++) {
			int bundle[]=BUYERS[m].optBundle(PRICES);
			int n=bundle.length;
			if (n==0) {
				int ibundle[]=IMatrix.addElement(bundle, i, n);
				double MUadd=BUYERS[m].marginalValue(ibundle, n);	//MU on i
				if (MUadd>PRICES[i]) {
					ALLOCATION[i]=m;
					LIST_OBJECTS.remove(iobject);
					return;
				}
			}
			else {
				// A buyer that holds goods takes i if adding i is worth more than its price, or if
				// swapping i for its last good mn yields more surplus than mn does; in the swap
				// case mn goes back on LIST_OBJECTS. bundle is overwritten in place, so the array
				// from optBundle ends up holding i.
				int mn=bundle[n-1];
				double MUn=BUYERS[m].marginalValue(bundle, n-1);	//MU on mn

				int ibundle[]=IMatrix.addElement(bundle, i, n);
				double MUadd=BUYERS[m].marginalValue(ibundle, n);
				bundle[n-1]=i;
				double MUreplace=BUYERS[m].marginalValue(bundle, n-1);
				if (MUadd>PRICES[i] | MUreplace-PRICES[i]>MUn-PRICES[mn]) {
					ALLOCATION[i]=m;
					LIST_OBJECTS.remove(iobject);
					if (MUreplace-PRICES[i]>MUn-PRICES[mn]) {
						LIST_OBJECTS.add(new Integer(mn));
					}
					return;
				}
			}
		}

		// No buyer would take i at this price, so the price falls by DP_DOWN.
		PRICE_CHANGED_DOWN=true;
		PRICES[i]-=DP_DOWN;
	}

	
	public void runDirectAuction() {
		LIST_BIDDERS=new LinkedList();
		for (int m=0;m<BUYERS.length; m++) {
			LIST_BIDDERS.add(new Integer(m));
		}
		PRICE_CHANGED_UP=true;
		NUM_ROUNDS_UP=0;
		while (PRICE_CHANGED_UP & NUM_ROUNDS_UP<MAX_NUM_ROUNDS_UP) {
			PRICE_CHANGED_UP=false;
			for (Iterator iter= LIST_BIDDERS.iterator(); iter.hasNext();) {
				nextBid((Integer) iter.next());
			}
			NUM_ROUNDS_UP++;
		}
	}
	
	public void runReverseAuction() {
		LIST_OBJECTS=new LinkedList();
		for (int i=0; i<NUM_OBJECTS; i++) {
			if (ALLOCATION[i]==-1) {
				LIST_OBJECTS.add(new Integer(i));
			}
		}
		PRICE_CHANGED_DOWN=true;
		NUM_ROUNDS_DOWN=0;
		while (PRICE_CHANGED_DOWN & NUM_ROUNDS_DOWN<MAX_NUM_ROUNDS_DOWN) {
			PRICE_CHANGED_DOWN=false;
			// Iterating a copy lets the per-object handler remove or add objects in LIST_OBJECTS
			// during the pass without breaking the iterator.
			for (Iterator iter= new LinkedList(LIST_OBJECTS).iterator(); iter.hasNext();) {
				nextBid((Integer) iter.next());
			}
			NUM_ROUNDS_DOWN++;
		}
	}
	
	/**
	 * NUM_ROUNDS is not reset here, so a repeat call runs nothing unless the caller zeroes it, as
	 * VCG does before each rerun. With DP_UP and DP_DOWN at 1, the steps go 1 then 0.5.
	 */
	public void runAuction() {
		while (NUM_ROUNDS<MAX_NUM_ROUNDS) {
			runDirectAuction();
			runReverseAuction();
			DP_UP/=2.0;
			DP_DOWN/=2.0;
			NUM_ROUNDS++;
		}
	}

	/**
	 * Row 0 holds each buyer's value for its bundle, row 1 the drop in surplus without that buyer,
	 * and row 2 their difference: W 10, a surplus of 7 without m and a value of 4 give 3 and 1.
	 * Afterwards PRICES and ALLOCATION are those from the run without the last buyer.
	 */
	public double[][] VCG() {
		int n=BUYERS.length;
		double payoffs[][]=new double[3][n];
		
		resetDP(1,1);
		runAuction();

		double W=surplus();
		for (int m=0; m<n; m++) {
			int bundle[]=getBundle(m);
			payoffs[0][m]=BUYERS[m].totalValue(bundle);
		}
		for (int m=0; m<n; m++) {
			removeBuyer(m);
			resetDP(1,1);
			NUM_ROUNDS=0;
			PRICES=new double[NUM_OBJECTS];
			ALLOCATION=IMatrix.subtract(new int[NUM_OBJECTS],1);
			runAuction();
			payoffs[1][m]=W-surplus();
			payoffs[2][m]=payoffs[0][m]-payoffs[1][m];
			BUYERS=BUYERS_;	//recover
		}
		return payoffs;
	}
	
	public void nextBid(Integer b) {
	}
	
	public boolean isEquilibrium(double eps) {
		boolean isEq=true;
		for (int m=0; m<BUYERS.length; m++) {
			int bundle[]=getBundle(m);
			int optbundle[]=BUYERS[m].optBundle(PRICES);
			// Compares values only; prices are not subtracted.
			if (BUYERS[m].totalValue(bundle)<BUYERS[m].totalValue(optbundle)-eps) 
			{
				isEq=false;
				break;
			}
		}
		return isEq;
	}
	
	public double surplus() {
		double W=0;
		for (int m=0; m<BUYERS.length; m++) {
			int bundle[]=getBundle(m);
			W+=BUYERS[m].totalValue(bundle);
		}
		return W;
	}
	
	public int[] getBundle(int m) {
		int n=0;
		LinkedList lbundle=new LinkedList();
		for (int i=0; i<NUM_OBJECTS; i++) {
			if (ALLOCATION[i]==m) {
				lbundle.add(new Integer(i));
				n++;
			}
		}
		int bundle[]=new int[n];
		Iterator iter = lbundle.iterator();
		for (int i=0; iter.hasNext(); i++) {
			bundle[i]=(Integer) iter.next();
		}
		return bundle;
	}

	/**
	 * Removing buyer 1 from {B0,B1,B2} leaves {B0,B2}, while BUYERS_ keeps the full array for VCG
	 * to restore.
	 */
	public void removeBuyer(int m) {
		Buyer buyers[]=new Buyer[BUYERS.length-1];
		BUYERS_=new Buyer[BUYERS.length];
		for (int i=0; i<BUYERS.length; i++) {
			BUYERS_[i]=BUYERS[i];
			if (i<m) {
				buyers[i]=BUYERS[i];
			}
			if (i>m) {
				buyers[i-1]=BUYERS[i];
			}
		}
		BUYERS=buyers;
	}

	public void resetDP(double up, double down) {
		this.DP_UP=up;
		this.DP_DOWN=down;
	}
}
