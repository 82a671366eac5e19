/*
 * Holds a Fourier transform result, either one Map from frequency to complex value or a List of
 * such maps, and turns it into vectors or matrices on request by key. "fft" returns the stored
 * object and "frequency" the frequencies. "Re z", "Im z" and "norm" return one component of every
 * value through getZValue. Any other key returns a three-list matrix, but only for a single map.
 * Results follow the maps' iteration order.
 */
package dalnero.lib.jmc.objects.math.calculus.transform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.objects.OutputObject;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class OutputFFT extends OutputObject {

	private Object zt;
	
	public OutputFFT(Object zt) {
		this.zt = zt;
	}

	/**
	 * Replaces the stored result; later output requests see the new object.
	 */
	public void setFourierTransform(Object zt) {
		this.zt = zt;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		
		if( key.equals("fft") )
			return zt;
		
		if( key.equals("frequency") ) {
			
			if(zt instanceof Map) {
				List<Double> freq = new ArrayList<Double>(((Map<Double,ICz>)zt).keySet());
				return getVectorOutput(freq);
			}
			else if(zt instanceof List) {
				// For a list of maps the frequencies come from the first map only, and an empty
				// list throws IndexOutOfBoundsException here.
				Map<Double,ICz> zt0 = ((List<Map<Double,ICz>>)zt).get(0);
				List<Double> freq = new ArrayList<Double>(zt0.keySet());
				return getVectorOutput(freq);
			}
			
		}
		
		else if( key.equals("Re z") ) {
			
			if(zt instanceof Map) {
				return getVectorOutput((Map<Double,ICz>)zt,0);
			}
			else if(zt instanceof List) {
				return getMatrixOutput((List<Map<Double,ICz>>)zt,0);
			}
			
		}
		
		else if( key.equals("Im z") ) {

			if(zt instanceof Map) {
				return getVectorOutput((Map<Double,ICz>)zt,1);
			}
			else if(zt instanceof List) {
				return getMatrixOutput((List<Map<Double,ICz>>)zt,1);
			}
			
		}
		
		else if( key.equals("norm") ) {

			if(zt instanceof Map) {
				return getVectorOutput((Map<Double,ICz>)zt,2);
			}
			else if(zt instanceof List) {
				return getMatrixOutput((List<Map<Double,ICz>>)zt,2);
			}
			
		}
		
		else {
			
			if(zt instanceof Map) {
				IMatrixDbl M = convertMapToMatrix((Map<Double,ICz>)zt);
				return M;
			}
			
		}
		
		// Reached when the stored object is neither a Map nor a List, or for an unknown key when
		// it is a List.
		return null;
	}
	
	/**
	 * @param ICz z
	 * @param int type
	 * @return double xi
	 */
	private double getZValue(ICz z, int type) {
		// Type codes are 0 for the real part, 1 for the imaginary part and 2 for the norm; any
		// other code gives 0.0.
		switch(type) {
			case 0 : return z.getX();
			case 1 : return z.getY();
			case 2 : return z.norm();
		}
		return 0.0;
	}
	
	/**
	 * @param List<Double> xt
	 * @return IVectorDbl v
	 */
	private IVectorDbl getVectorOutput(List<Double> xt) {
		IVectorDbl v = new VectorDbl();
		v.setVectorDbl(xt);
		return v;
	}
	
	/**
	 * @param Map<Double,ICz> zt
	 * @param int type
	 * @return IVectorDbl v
	 */
	private IVectorDbl getVectorOutput(Map<Double,ICz> zt, int type) {
		List<Double> xt = new ArrayList<Double>();
		for(ICz zi : zt.values())
			xt.add(getZValue(zi,type));
		IVectorDbl v = new VectorDbl();
		v.setVectorDbl(xt);
		return v;
	}
	
	/**
	 * @param List<Map<Double,ICz>> zt
	 * @param int type
	 * @return IMatrixDbl M
	 */
	private IMatrixDbl getMatrixOutput(List<Map<Double,ICz>> zt, int type) {
		// One inner list per map, each holding the chosen component of that map's values.
		List<List<Double>> Xt = new ArrayList<List<Double>>();
		for(Map<Double,ICz> zi : zt) {
			List<Double> xi = new ArrayList<Double>();
			for(ICz zij : zi.values()) {
				xi.add(getZValue(zij,type));
			}
			Xt.add(xi);
		}
		IMatrixDbl M = new MatrixDbl();
		M.setMatrixDbl(Xt);
		return M;
	}
	
	/**
	 * @param zt
	 * @return matrix
	 */
	private IMatrixDbl convertMapToMatrix(Map<Double,ICz> zt) {
		// Builds three lists from one pass over the keys, so entries line up: a map {0.0 -> (1,2),
		// 0.5 -> (3,-1)} gives frequencies [0.0, 0.5], real parts [1, 3] and imaginary parts [2,
		// -1].
		List<List<Double>> Z = new ArrayList<List<Double>>();
		List<Double> freq = new ArrayList<Double>();
		List<Double> xt = new ArrayList<Double>();
		List<Double> yt = new ArrayList<Double>();
		for(Double a : zt.keySet()) {
			ICz zi = zt.get(a);
			Double xi = zi.getX();
			Double yi = zi.getY();
			freq.add(a);
			xt.add(xi);
			yt.add(yi);
		}
		Z.add(freq); Z.add(xt); Z.add(yt);
		IMatrixDbl M = new MatrixDbl();
		M.setMatrixDbl(Z);
		M.setSymbol("FFT");
		return M;
	}
	
}
