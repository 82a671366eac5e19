/*
 * Gives three ready-made bidders for the English auction. Homogeneous buyers value their k-th unit
 * at uq[k] whatever the good, single-unit buyers want at most one good valued by ui, and mixed
 * buyers get a good's ui plus the uq of its rank. optBundle and totalValue branch on PREF_TYPE and
 * stop at the first item that adds no positive amount.
 */
package torralia.matching.lib.economics.auctions.english;

import dalnero.lib.math.algebra.matrix.old.IMatrix;
import dalnero.lib.math.algebra.matrix.old.RMatrix;
import dalnero.lib.math.calculator.data.QuickSort;

public class BuyerExamples extends Buyer {
	
	public int PREF_TYPE=0;
    public final static int PREF_HOMOGENEOUS = 0;
    public final static int PREF_SINGLEUNIT = 1;
    public final static int PREF_MIXED = 2;

	public double uq[];	//utility for multiunits of homogenous objects
	public double ui[];	//utility for mixed objects

	
	/**
	 * Any type other than PREF_HOMOGENEOUS stores v as ui and leaves uq null, and PREF_MIXED reads
	 * uq, so mixed buyers must come from the two-array constructor.
	 */
	public BuyerExamples(double[] v, int type) {

		PREF_TYPE=type;
		if (type==PREF_HOMOGENEOUS) {
			uq=v;
		}
		else {
			ui=v;
		}
	}
	
	public BuyerExamples(double[] vq, double vi[]) {
		PREF_TYPE=PREF_MIXED;
		uq=vq;
		ui=vi;
	}

	public int[] optBundle(double[] prices) {

		switch (PREF_TYPE) {
		case PREF_HOMOGENEOUS: {
			//homogeneous
			int pind[] = QuickSort.sort(prices);
			
			int n=0;
			for (int i=0; i<prices.length; i++) {
				if (uq[i]-prices[pind[i]]>0) {
					n++;
				}
				else {
					break;
				}
			}
			int bundle[]=new int[n];
			for (int i=0; i<n; i++) {
				bundle[i]=pind[i];
			}
			return bundle;
		}
		
		case PREF_SINGLEUNIT: {
			//single unit
			double[] v = RMatrix.subtract(ui, prices);
			// vmax[0] is read as the best surplus and vmax[1] as that good's position; a best
			// surplus of zero or less means no purchase.
			double[] vmax = RMatrix.max(v);
			if (vmax[0]<=0) {
				return new int[0];
			}
			else {
				int bundle[]= new int[1];
				bundle[0]=(int) vmax[1];
				return bundle;
			}
		}
		
		case PREF_MIXED: {
			//mixed: sort(u(Isubset)-prices(Isubset)) 
			double[] v = RMatrix.subtract(ui, prices);
			int vind[] = QuickSort.sort(v);

			int n=0;
			int m=v.length-1;
			for (int i=0; i<=m; i++) {
				if (v[vind[m-i]]+uq[i]>0) {
					n++;
				}
				else {
					break;
				}
			}
			int bundle[]=new int[n];
			for (int i=0; i<n; i++) {
				bundle[i]=vind[m-i];
			}
			return bundle;

		}
		} // end of switch
		return new int[0];
	}

	public double totalValue(int[] bundle) {
		int n=bundle.length;
		if (n==0) {
			return 0;
		}

		switch (PREF_TYPE) {
		case PREF_HOMOGENEOUS: {
			//homogeneous
			double vmax=0;
			// Only the bundle's size matters here: with uq {5, 3, -1}, any three goods are worth
			// 8, because the sum stops at the first non-positive unit.
			for (int i=0; i<n; i++) {
				if (uq[i]>0) {
					vmax+=uq[i];
				}
				else {
					break;
				}
			}
			return vmax;
		}

		case PREF_SINGLEUNIT: {
			//single unit
			double u[]= new double[n];
			for (int i=0; i<n; i++) {
				u[i]=ui[bundle[i]];
			}
			// Takes the max over the bundle's values, floored at zero.
			double[] v = RMatrix.subtract(u, 0);
			
			double[] vmax = RMatrix.max(v);
			return Math.max(0, vmax[0]);
		}

		case PREF_MIXED: {
			//mixed: sort(u(Isubset)-prices(Isubset)) 
			double u[]= new double[n];
			for (int i=0; i<n; i++) {
				u[i]=ui[bundle[i]];
			}
			double[] v = RMatrix.subtract(u, 0);
			int vind[] = QuickSort.sort(v);
			
			double vmax=0;
			for (int i=0; i<n; i++) {
				if (v[vind[n-1-i]]+uq[i]>0) {
					vmax+=v[vind[n-1-i]]+uq[i];
				}
				else {
					break;
				}
			}
			return vmax;
		}
		} //end of switch
		return 0;
	}

	public double marginalValue(int[] bundle, int j) {
		int n=bundle.length;
		// The marginal value is that of the bundle's last entry: the whole bundle's value minus
		// the value without that entry.
		int bundlej[]= IMatrix.removeElement(bundle, n-1);	//remove the last element
		return totalValue(bundle)-totalValue(bundlej);
	}
}
