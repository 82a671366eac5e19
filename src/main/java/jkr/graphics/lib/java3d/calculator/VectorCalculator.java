package jkr.graphics.lib.java3d.calculator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Vector arithmetic on paths of points.
 */
public class VectorCalculator {
	
	/**
	 * The steps between consecutive points, in iteration order (one fewer than the points).
	 */
	public static List<Vector3d> diff(Collection<Point3d> points) {
		// Empty or single-point input gives an empty list.
		List<Vector3d> steps = new ArrayList<Vector3d>();
		Point3d prev = null;
		for (Point3d p : points) {
			if (prev != null) {
				Vector3d v = new Vector3d();
				v.sub(p, prev);
				steps.add(v);
			}
			// prev is null only before the first point, so no step is made for it.
			prev = p;
		}
		return steps;
	}
	
	/**
	 * The sum of the vectors' lengths (the length of a path given by its steps).
	 */
	public static double length(List<Vector3d> vectors) {
		double sum = 0;
		for (Vector3d v : vectors) {
			// Lengths are Euclidean, so steps (3,4,0) and (0,0,2) give 5 + 2 = 7.
			sum += v.length();
		}
		return sum;
	}
}
