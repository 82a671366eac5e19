package jkr.graphics.lib.java3d.blending;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2d;

import jkr.graphics.lib.java3d.blending.exception.BlendTransformException;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;

/*
 * tree transform: parent shape with child areas
 */
public abstract class BlendingTransformTree extends BlendingTransform {
	
	/*
	 * GIVEN SHAPES
	 */
	/**
	 * main shape of the tree
	 */
	protected Shape3dX parentFrom;
	protected Shape3dX parentTo;
	/**
	 * child shapes
	 */
	protected List<Shape3dX> childsFrom;
	protected List<Shape3dX> childsTo;
	
	/*
	 * main shape geometrical properties
	 */
	/**
	 * centers mass of child areas
	 */
	protected List<Point2d> childsMassCenterFrom;
	protected List<Point2d> childsMassCenterTo;
	
	/*
	 * constructor
	 */
	public BlendingTransformTree(Shape3dX parentFrom,
			List<Shape3dX> childsFrom,
			Shape3dX parentTo,
			List<Shape3dX> childsTo) throws BlendTransformException {
		this.parentFrom = parentFrom;
		this.childsFrom = childsFrom;
		this.parentTo = parentTo;
		this.childsTo = childsTo;
		
		// transformations are given in relative coordinates
		this.isRelativeCoordinates = true;
		
		// set masses centers
		this.setChildMassCenters();
	}
	
	@Override
	public Point2d value(Point2d _v) {
		
		// test whether the  given point is within a child shape
		Point2d _wc = getChildCoordinates(_v);
		// A point inside a child maps through that child directly, without the distance blend.
		if (_wc!=null)
			return _wc;
		
		// find relative coordinate to the main shape
		Point2d v = this.isRelativeCoordinates ? _v : this.parentFrom.getRelativeCoordinates(_v);
		
		// compute zero point of vector on the boundary
		Point2d v0 = getBoundaryPoint(v.x, v.y);  

		// transform parent
		Point2d w = this.transformParent(v, v0);
		
		// bound coordinates in that parent coordinate area
		w.x = Math.min(1.0, Math.max(0, w.x));
		w.y = Math.min(1.0, Math.max(0, w.y));
		
		// result
		Point2d _w = this.isRelativeCoordinates ? w : 
				((TwoSidedPolygon3d) this.parentTo).getAbsoluteCoordinates(w);
		return _w;
		
	}

	/*
	  * transform parent
	  * @param relative
	  */
	protected abstract Point2d transformParent(
			Point2d v,
			Point2d v0);
	
	/*
	 * get child coordinates from given coordinates of parent
	 * @param v vector in parent basis
	 * if given point is not inside child then return null
	 */
	
	protected Point2d getChildCoordinates(Point2d vFrom) {
		Point2d vAbsFrom = this.isRelativeCoordinates ?
			 ((TwoSidedPolygon3d)this.parentFrom).getAbsoluteCoordinates(vFrom) :
			 	vFrom;

		// childsTo must align with childsFrom by index and be at least as long.
		int i=0;
		for (Shape3dX childFrom: this.childsFrom) {
			// Children that are not TwoSidedPolygon3d are skipped but still advance the index.
			if (childFrom instanceof TwoSidedPolygon3d) {
				Point2d _vRelFrom = childFrom.getRelativeCoordinates(vAbsFrom);
				// A null relative coordinate means the point is outside this child; the first
				// child containing it wins.
				if (_vRelFrom!=null) {
					// find position of corresponding shape
					Shape3dX childTo = this.childsTo.get(i);
					Point2d _vAbsFrom = ((TwoSidedPolygon3d)childTo).getAbsoluteCoordinates(_vRelFrom);
					if (this.isRelativeCoordinates) {
						Point2d vRelTo = this.parentTo.getRelativeCoordinates(_vAbsFrom);
						return vRelTo;
					}
					else return _vAbsFrom;
				}
			}
			i++;
		}
		return null;
	}
	
	/*
	 * set child mass centers
	 */
	private void setChildMassCenters() throws BlendTransformException {
		
		// Both lists are filled in child order, so index i matches child i in the blending loop.
		this.childsMassCenterFrom = new ArrayList<Point2d>();
		this.childsMassCenterTo = new ArrayList<Point2d>();
		
		// mass center of child relative to parent shape
		for (Shape3dX childFrom: this.childsFrom) {
			// A child without a defined mass center aborts construction.
			Point2d mcG = childFrom.getStatistics().getCenterMassRelative();
			// if mass center is undefined
			if (mcG==null)
				throw new BlendTransformException(childFrom, "");
			// absolute mass center coordinates
			Point2d _mcG = ((TwoSidedPolygon3d)childFrom).getAbsoluteCoordinates(mcG);
			Point2d __mcG = this.parentFrom.getRelativeCoordinates(_mcG);
			this.childsMassCenterFrom.add(__mcG);
		}
		for (Shape3dX childTo: this.childsTo) {
			Point2d mcT = childTo.getStatistics().getCenterMassRelative();
			// if mass center is undefined
			if (mcT==null)
				throw new BlendTransformException(childTo, "");
			// absolute mass center coordinates
			Point2d _mcT = ((TwoSidedPolygon3d)childTo).getAbsoluteCoordinates(mcT);
			Point2d __mcT = this.parentTo.getRelativeCoordinates(_mcT);
			this.childsMassCenterTo.add(__mcT);
		}
	}
}
