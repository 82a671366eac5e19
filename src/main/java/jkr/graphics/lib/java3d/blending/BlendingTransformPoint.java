package jkr.graphics.lib.java3d.blending;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.vecmath.Point2d;

import jkr.graphics.lib.java3d.blending.exception.BlendTransformException;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;

/*
 * transforms parent points by distance-weighted child shifts
 */
public class BlendingTransformPoint extends BlendingTransformTree {
	
	// dist weight
	private double delta=0.1; 
	private double alpha=1.0;
	
	/*
	 * weight of child i
	 */
	protected List<Double> weightChilds;
	
	/*
	 * construct
	 * @param parentFrom - parent shape from which transform
	 * @param childsFrom - list of childs 
	 * @param parentTo - 
	 * @param childsTo
	 */
	public BlendingTransformPoint(Shape3dX parentFrom, List<Shape3dX> childsFrom,
									Shape3dX parentTo, List<Shape3dX> childsTo) throws BlendTransformException {
		super(parentFrom, childsFrom, parentTo, childsTo);
	}
	
	/*
	 * transform parent
	 * @param relative
	 */
	@Override
	protected Point2d transformParent(
					Point2d v,
					Point2d v0) {
		
		// set weights
		setChildDistanceWeights(v.x, v.y, v0.x, v0.y);
		
		double x = v.x;
		double y = v.y;
		Iterator<Point2d> iterFrom = this.childsMassCenterFrom.iterator();
		Iterator<Point2d> iterTo = this.childsMassCenterTo.iterator();
		Iterator<Double> iterWeights = this.weightChilds.iterator();
		// Stops at the shorter list if the source and target child counts differ.
		while (iterFrom.hasNext() && iterTo.hasNext()) {
			Point2d mcFrom = iterFrom.next();
			Point2d mcTo = iterTo.next();
			// Weights are recomputed per point and have one entry per mass center in the source
			// list.
			double wi = iterWeights.next();
			// Each child shift is scaled by its weight, so the point moves by a weighted average
			// of the child displacements.
			x += wi*(mcTo.x-mcFrom.x);
			y += wi*(mcTo.y-mcFrom.y);
		}
			
		Point2d w = new Point2d(x, y);
		return w;
	}
	
	/*
	 * set distance weights of childs
	 * @param x
	 * @param y
	 */
	protected void setChildDistanceWeights(double x, double y, double x0, double y0) {
		//compute sum child weights
		double d0 = Math.sqrt((x-x0)*(x-x0) + (y-y0)*(y-y0));
		// Distances are offset by the smallest one, so the nearest of the boundary point and the
		// children gets 1/delta, which is 10 with the defaults.
		double dmin = d0;
		List<Double> d = new ArrayList<Double>();
		for (Point2d mc: this.childsMassCenterFrom) {
			double di = Math.sqrt((x-mc.x)*(x-mc.x) + (y-mc.y)*(y-mc.y));
			d.add(di);
			dmin = Math.min(di, dmin);
		}
		
		// 1 - normalize di
		double Dinv = Math.pow(1.0/(d0-dmin+this.delta), this.alpha); 
		for (Double di: d) {
			Dinv += Math.pow(1.0/(di-dmin+this.delta), this.alpha);
		}
		
		// set weights
		this.weightChilds = new ArrayList<Double>();
		for (Double di: d) {
			// Example: with d0 of 0.5 and one child at 0.1, the child weighs 10/(10+1/0.5), about
			// 0.83.
			double _di = Math.pow(1.0/(di-dmin+this.delta), this.alpha) / Dinv;
			this.weightChilds.add(_di);
		}
	}
}
