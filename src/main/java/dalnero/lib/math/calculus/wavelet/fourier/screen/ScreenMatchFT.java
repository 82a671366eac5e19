package dalnero.lib.math.calculus.wavelet.fourier.screen;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenName;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenParamName;

/**
 * <p>
 * Title: ScreenMatchFT
 * </p>
 * <p>
 * Description: wavelet frequency screening that maps Fourier sample point into
 * discretized points in a finite set of discrete frequencies
 * </p>
 * 
 * @see IScreenFT
 * @see ScreenFT
 *
 */
public class ScreenMatchFT extends ScreenFT {

	//Attributes------------------------------------------------------------------------------------
	// field: list of frequencies to be matched
	private List<Double> freqList;

	//Properties------------------------------------------------------------------------------------

	//Constructor-----------------------------------------------------------------------------------
	/**
	 * Initialize
	 * */
	public ScreenMatchFT(){
		super();
		this.name = ScreenName.MATCH.getLabel();
	}

	//Methods---------------------------------------------------------------------------------------
	/**
	 * Set parameter
	 * @param name (String): parameter name
	 * @param param (Object): parameter
	 * */
	@Override
	public void setScreenParameter(String name, Object param){
		name = name.trim();
		if(name.equals(ScreenParamName.MATCH_FREQ.getLabel())){
			if(param instanceof IVectorDbl) this.freqList = ((IVectorDbl)param).getVectorDbl();
			else this.freqList = (List<Double>) param;
			// The list is sorted in place because binarySearch below needs ascending order; a list
			// passed in is reordered for the caller too.
			Collections.sort(this.freqList);		
		}
	}
	
	/**
	 * Screen sample points on frequency domain
	 * @param freqSample (Map<Double, ICz>): sample points on frequency domain
	 * @return Map<Double, ICz>: screened sample points on frequency domain
	 * @see ICz
	 * */
	@Override
	public Map<Double, ICz> screenSample(Map<Double, ICz> freqSample){
		// Keys follow the order in which listed frequencies are first hit, not sorted order.
		Map<Double, ICz> freqMatch = new LinkedHashMap<Double, ICz>();
		int n = this.freqList.size();
		for(Double fi: freqSample.keySet()){
			ICz zi = freqSample.get(fi);
			double ni = zi.norm();
			// binarySearch returns the index on an exact hit, otherwise -(insertion point)-1, so a
			// negative value means no listed frequency equals fi.
			int index = Collections.binarySearch(this.freqList, fi);
			double _fi = 0.;
			if(index < 0){
				int i_insert = -index - 1;
				// Frequencies below the first or above the last listed one snap to that end; an
				// empty list fails here with an index error.
				if(i_insert == 0) _fi = this.freqList.get(0);
				else if(i_insert == n) _fi = this.freqList.get(n-1);
				else{
					double fiLeft = this.freqList.get(i_insert-1),
							fiRight = this.freqList.get(i_insert);
					// On an exact tie between neighbours the right one wins, since the test is
					// strict; for fiLeft=1, fiRight=3 and fi=2, fi maps to 3.
					_fi = Math.abs(fi - fiLeft) < Math.abs(fiRight - fi)? fiLeft: fiRight;
				}
			}else _fi = this.freqList.get(index);
			// Several samples can snap to one listed frequency; only the one with the largest norm
			// is kept, and the first one seen wins on equal norms.
			if(freqMatch.containsKey(_fi)){
				ICz _zi = freqMatch.get(_fi);
				if(ni > _zi.norm()) freqMatch.put(_fi, zi);
			}else freqMatch.put(_fi, zi);
		}
		return freqMatch;
	}
	
}
