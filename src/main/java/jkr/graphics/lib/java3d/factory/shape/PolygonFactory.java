package jkr.graphics.lib.java3d.factory.shape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Point3d;

import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;

/**
 * Utility functions for polygon objects. 
 */
public class PolygonFactory {
	
	/**
	 * Adjusts locations of vertices so that those are uniformly spaced along their paths.
	 */
	public static void setVerticesUniform(TwoSidedPolygon3d poly){
		int ny = poly.getCountVertexV();
		setVerticesUniform(poly.getVerticesLeft(), poly.getVerticesRight(),
				ny);
	}
	
	/**
	 * Adjusts locations of vertices so that those are uniformly spaced along their paths.
	 * the same number of vertices v1 and v2 by their cumulative lengths.
	 * It is assumed that the vertices in each group are in order from the leftmost to the rightmost.
	 * @param n the final number of vertices for each vertex group.
	 */
	public static void setVerticesUniform(List<Point3d> v1, List<Point3d> v2, int n){
		setVerticesUniform(v1, n);
		setVerticesUniform(v2, n);
	}

	public static void setVerticesUniform(List<Point3d> v, int n){
		List<Point3d> _v = new ArrayList<Point3d>();
		
		// Needs at least one vertex. If n < 1, only the first and last vertices are kept.
		int m = v.size();

		// cumulative distance from the leftmost vertex
		Map<Point3d, Double> dmap = getDistanceCumulative(v);
		
		// Cumulative distances are keyed by Point3d equality, so repeated coordinates share one
		// entry and the later distance wins.
		double D = dmap.get(v.get(m-1));
		
		// unit step
		double d = D/n;
		
		// the first node
		_v.add(v.get(0));
		// running value for Di
		double _Di = 0.0;

		Point3d x = null;
		Point3d xprev = null;
		Iterator<Point3d> vit = v.iterator();
		// n-2 additional new nodes
		for(int i=0; i<n-1; i++){
			
			if(xprev != null){
				// i >= 1
				// find a segment [xprev, x] that contains the given distance value Di
				
				// cumulative distance for x
				double Di = dmap.get(x);

				// Advances until the target distance _Di falls within the segment (xprev, x].
				while(_Di > Di){
					xprev = x;
					x = vit.next();
					Di = dmap.get(x);
				}

				// cumulative distance for xprev
				double Diprev = dmap.get(xprev);
				// interpolate [x(j-1), x] by:
				// 		w*xprev + (1-w)*x = x_i'
				
				// length ratio
				double w = (Di - _Di)/(Di - Diprev);
				
				Point3d xi = average(xprev, x, w);
				_v.add(xi);
			}else{
				// i=0: start from the first vertex
				x = vit.next();
				xprev = x;
			}
			
			_Di += d;
		}

		// add the last node
		_v.add(v.get(m-1));
		
		// The list is modified in place, so callers' references to v now see the resampled points.
		copyVertexList(_v, v);
	}
	
	/**
	 * Determines vertices [v1 -> v] and [v2 -> v] so that the number of vertices in the two list get equal. 
	 * @param v1 the list of the start vertices
	 * @param v2 the list of the end vertices
	 */
	public static Map<Point3d, Point3d> matchVertices(List<Point3d> v1, List<Point3d> v2){

		// The map pairs each point of _v1 with the point at the same index of _v2, then the end
		// points of v1 and v2.
		Map<Point3d, Point3d> map = new LinkedHashMap<Point3d, Point3d>();

		List<Point3d> _v1 = new ArrayList<Point3d>();
		List<Point3d> _v2 = new ArrayList<Point3d>();
		
		Map<Point3d, Double> d1map = getDistanceCumulative(v1); 
		Map<Point3d, Double> d2map = getDistanceCumulative(v2); 
		
		int n1 = v1.size();
		int n2 = v2.size();
		
		// Each path needs at least two points. Dividing by D1 and D2 normalizes both paths to
		// length 1.
		double D1 = d1map.get(v1.get(n1-1));
		double D2 = d2map.get(v2.get(n2-1));
		
		// total length are assumed to be 1 for both vertex groups
		int i1 = 1;
		int i2 = 1;
		Point3d x1 = v1.get(0);
		Point3d y1 = v1.get(i1);
		Point3d x2 = v2.get(0);
		Point3d y2 = v2.get(i2);
		double dx1 = d1map.get(x1);
		double dy1 = d1map.get(y1);
		double dx2 = d2map.get(x2);
		double dy2 = d2map.get(y2);
		
		_v1.add(x1);
		_v2.add(x2);

		while(i1 < n1-1 || i2 < n2-1){
			// The breakpoint that comes next in normalized length is copied, and its partner point
			// is interpolated on the other path.
			if(dy1/D1 < dy2/D2){

				// add y1
				double w = (dy2/D2 - dy1/D1)/(dy2/D2 - dx2/D2);
				Point3d xi = average(x2, y2, w);
				
				_v1.add(y1);
				_v2.add(xi);
				
				i1 += 1;
				x1 = y1;
				// Reads past the end (IndexOutOfBoundsException) once one path is exhausted while
				// the other still has points left.
				y1 = v1.get(i1) ;
				dx1 = dy1;
				dy1 = d1map.get(y1);
				
				
			}else{
				// add y2
				double w = (dy1/D1 - dy2/D2)/(dy1/D1 - dx1/D1);
				Point3d xi = average(x1, y1, w);
				_v1.add(xi);
				_v2.add(y2);
				
				i2 += 1;
				x2 = y2;
				y2 = v2.get(i2);
				dx2 = dy2;
				dy2 = d2map.get(y2);
			}
		}
		
		for(int i=0; i<_v1.size(); i++){
			map.put(_v1.get(i), _v2.get(i));
		}
		// the loop stops before the last nodes, so the end points are paired here
		map.put(v1.get(n1-1), v2.get(n2-1));
		
		return map;
	}
	
	/**
	 * Returns the distance from the starting point to each point on the path made by the 
	 * given vertices.
	 */
	private static Map<Point3d, Double> getDistanceCumulative(List<Point3d> v){
		Map<Point3d, Double> dmap = new LinkedHashMap<Point3d, Double>();
		
		double d = 0.0;
		Point3d xprev = null;
		
		for(Point3d x : v){
			if(xprev != null){
				// i >= 1
				double di = distance(xprev, x);
				d += di;
			}
			
			xprev = x;
			
			dmap.put(x, d);
		}
		
		return dmap;
	}
	
	private static void copyVertexList(List<Point3d> v1, List<Point3d> v2){
		// replace the contents of v2 with the vertices of v1
		v2.clear();

		for(Point3d x : v1){
			v2.add(x);
		}
	}
	
	private static double distance(Point3d a, Point3d b){
		double d = Math.sqrt(
					(a.x - b.x)*(a.x - b.x) +
					(a.y - b.y)*(a.y - b.y) +
					(a.z - b.z)*(a.z - b.z));
		return d;
	}
	
	private static Point3d average(Point3d a, Point3d b, double w){
		// need to interpolate [x(j-1), x] by:
		// 		w*xprev + (1-w)*x = x_i'
		Point3d c = new Point3d(
				w*a.x + (1-w)*b.x,
				w*a.y + (1-w)*b.y,
				w*a.z + (1-w)*b.z
				);
		
		return c;
	}
}
