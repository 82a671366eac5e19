package jkr.graphics.lib.java3d.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.media.j3d.TriangleArray;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;

import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.lib.java3d.appearance.QuadArrayX;
import jkr.graphics.lib.java3d.calculator.ShapeInteriorCalculator;
import jkr.graphics.lib.java3d.shape.dim2.Vertex2d;
import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;

/**
 * Static helpers that map between polygon grid cells, normalized coordinates and canvas pixels.
 * Only the two map setters and setNormalizedCoordinates fill or rewrite their arguments; the other
 * methods return new objects.
 */
public class TransformCoordinates {

	/***************************************************************************************************
	 * Create a map {@code (x, y) --> (u, v)} where {@code (x, y)} are
	 * interior points of the trapezoidal bounding the polygon and {@code 1 >= u, v >= 0} are texture coordinates;  
	 **************************************************************************************************/
	public static void setInterior(TwoSidedPolygon3d poly, Map<IVertex2d, Point2d> coordMapping) {

		// clear the map
		coordMapping.clear();

		// left border
		List<Point3d> vLeft = poly.getVerticesLeft();

		// right border
		List<Point3d> vRight = poly.getVerticesRight();

		// number of vertices horizontally 
		int nx = poly.getCountVertexH();

		// number of vertices vertically 
		int ny = poly.getCountVertexV();
				
		// loop through the polygon, level by level, rows of quadrilaterals from 1 to ny-1 
		for (int j = 1; j < ny; j++) {
			
			// y-coordinate of texture coordinates for these levels is the same
			final double wy = 1.0 - (j - 1.0) / (ny - 2.0); 
			
			// two p's form a horizontal edge
			// two q's form a bottom edge for the next quadrilateral 
			Point3d p11 = vLeft.get(j - 1);
			// Here wy runs from 1 at j = 1 down to 0 at j = ny - 1, so the v texture coordinate 1
			// - wy goes from 0 to 1; with ny = 5 the rows get v = 0, 1/3, 2/3, 1. Row j is bounded
			// by vertices j-1 and j of both border lists.
			Point3d p12 = vLeft.get(j);
			Point3d p21 = vRight.get(j - 1);
			Point3d p22 = vRight.get(j);
			// q11 and q12 are new points with z set to 0, so reassigning them later never touches
			// the polygon's border points.
			Point3d q11 = new Point3d(p11.x, p11.y, 0);
			Point3d q12 = new Point3d(p12.x, p12.y, 0);

			// i runs to nx inclusive, so wx steps down to 0; with nx = 4 it takes 1, 0.75, 0.5,
			// 0.25, 0. At i = 0, q21 and q22 coincide with q11 and q12, so that first cell has no
			// width.
			for (int i = 0; i <= nx; i++) {

				// x-coordinate of texture coordinates for levels i and i+1 is the same
				final double wx = 1.0 - (i + 0.0) / (nx);

				// obtain corners of a quadrilateral
				Point3d q21 = new Point3d(p11.x*wx + p21.x*(1.0-wx), p11.y*wx + p21.y*(1.0-wx), 0);
				// q21 and q22 sit at fraction 1 - wx between the left and right borders. The
				// cell's texture coordinate is (i/nx, (j-1)/(ny-2)), taken from its right edge.
				Point3d q22 = new Point3d(p12.x*wx + p22.x*(1.0-wx), p12.y*wx + p22.y*(1.0-wx), 0);

				// texture coordinates
				Point2d xy = new Point2d(1 - wx, 1 - wy);

				// get interior points of the quadrilateral and add them to the map 
				Set<IVertex2d> vset = ShapeInteriorCalculator.getInterior(q11, q12, q22, q21);
				// All points of one cell share the same Point2d instance, so mutating one entry
				// changes them all. Map.put replaces earlier values, so a point on an edge shared
				// by two cells keeps the later cell's coordinate.
				for (IVertex2d v : vset)
					coordMapping.put(v, xy);

				// save current quadrilateral for the next loop 
				q11 = q21;
				// The right edge becomes the next cell's left edge, so neighbouring cells share
				// corners without gaps.
				q12 = q22;
			}
		}
	}

	
	/***************************************************************************************************
	 * Create a map {@code (x, y) --> (u, v)} where {@code (x, y)} are
	 * border points of the trapezoidal bounding the polygon and {@code 1 >= u, v >= 0} are texture coordinates;  
	 **************************************************************************************************/
	public static void setBorder(TwoSidedPolygon3d poly, Map<IVertex2d, Point2d> coordBorder) {

		// clear the map
		coordBorder.clear();

		// left border
		List<Point3d> vLeft = poly.getVerticesLeft();

		// right border
		List<Point3d> vRight = poly.getVerticesRight();

		// number of vertices horizontally 
		int nx = poly.getCountVertexH();

		// number of vertices vertically 
		int ny = poly.getCountVertexV();

		// number of cells corresponding to the width of the border horizontally and vertically
		double delta_x = ParametersGlobal.BORDER_WIDTH * nx;
		// delta_x and delta_y count grid steps, not distances. For example, nx = 20 with delta_x =
		// 2 marks columns i <= 2 and i >= 18.
		double delta_y = ParametersGlobal.BORDER_WIDTH * ny;
		
		
		// loop through the polygon, level by level, rows of quadrilaterals from 1 to ny-1 
		for (int j = 1; j < ny; j++) {
			
			// y-coordinate of texture coordinates for these levels is the same
			final double wy = 1.0 - (j - 1.0) / (ny - 2.0); 
			
			// two p's form a horizontal edge
			// two q's form a bottom edge for the next quadrilateral 
			Point3d p11 = vLeft.get(j - 1);
			// Rows and cells are walked exactly as in setInterior, so border points get the same
			// texture coordinates they would get there.
			Point3d p12 = vLeft.get(j);
			Point3d p21 = vRight.get(j - 1);
			Point3d p22 = vRight.get(j);
			Point3d q11 = new Point3d(p11.x, p11.y, 0);
			Point3d q12 = new Point3d(p12.x, p12.y, 0);

			// A cell is kept when its column or its row lies in the border band, and corner cells
			// pass both tests. The row test uses j, which starts at 1.
			for (int i = 0; i <= nx; i++) {

				// x-coordinate of texture coordinates for levels i and i+1 is the same
				final double wx = 1.0 - (i + 0.0) / (nx);

				// obtain corners of a quadrilateral
				Point3d q21 = new Point3d(p11.x*wx + p21.x*(1.0-wx), p11.y*wx + p21.y*(1.0-wx), 0);
				Point3d q22 = new Point3d(p12.x*wx + p22.x*(1.0-wx), p12.y*wx + p22.y*(1.0-wx), 0);

				// texture coordinates
				Point2d xy = new Point2d(1 - wx, 1 - wy);

				// get interior points of the quadrilateral
				Set<IVertex2d> vset = ShapeInteriorCalculator.getInterior(q11, q12, q22, q21);
				
				// add the points to the map if they are located on the border
				if (j <= delta_y || j >= ny - delta_y || i <= delta_x || i >= nx - delta_x)
					for (IVertex2d v : vset)
						coordBorder.put(v, xy);

				// save current quadrilateral for the next loop 
				q11 = q21;
				q12 = q22;
			}
		}
	}	
	

	
	/***************************************************************************************************
	 * Normalize coordinates given their maximum width and height
	 * @param coords - input 2d coordinates
	 * @param width - maximum width of the shape
	 * @param height - maximum height of the shape
	 * @return - output 3d coordinates (x,y,z=0)
	 **************************************************************************************************/
	public static Point3d[] getNormalizedCoordinates(IVertex2d[] coords, double width, double height) {

		// Dividing by a zero width or height yields infinite or NaN coordinates rather than an
		// exception. z is always 0, and the input vertices are not changed.
		int n = coords.length;
		Point3d[] _coords = new Point3d[n];

		for (int i = 0; i < n; i++) {
			IVertex2d pi = coords[i];
			Point3d _pi = new Point3d(pi.getX()/width, pi.getY()/height, 0);
			_coords[i] = _pi;	
		}

		return _coords;
	}


	/***************************************************************************************************
	 * Normalize coordinates given their maximum width and height
	 * @param coords - input 2d coordinates
	 * @param width - maximum width of the shape
	 * @param height - maximum height of the shape
	 * @return - output 3d coordinates (x,y,z=0)
	 **************************************************************************************************/
	public static List<Point3d> getNormalizedCoordinates(List<IVertex2d> coords, double width, double height) {

		// This is the same mapping as the array form, and the output keeps the input order.
		List<Point3d> _coords = new ArrayList<Point3d>();
		
		for (IVertex2d pi: coords) {
			Point3d _pi = new Point3d(pi.getX()/width, pi.getY()/height, 0);
			_coords.add(_pi);	
		}

		return _coords;
	}


	/***************************************************************************************************
	 * Normalize coordinates given the maximum width, height, and depth
	 * @param coords - input 3d coordinates
	 * @param width - maximum width of the shape
	 * @param height - maximum height of the shape
	 * @param depth - maximum depth of the shape
	 * @return - output 3d coordinates
	 **************************************************************************************************/
	public static List<Point3d> getNormalizedCoordinates(List<Point3d> coords, double width, double height, double depth) {

		// Each axis is divided by its own factor, so unlike setNormalizedCoordinates the
		// proportions change when width, height and depth differ.
		List<Point3d> _coords = new ArrayList<Point3d>();
		
		for (Point3d pi: coords) {
			Point3d _pi = new Point3d(pi.x/width, pi.y/height, pi.z/depth);
			_coords.add(_pi);	
		}
		
		return _coords;
	}



	/***************************************************************************************************
	 * Normalize coordinates (shift to the origin and resize)
	 * Each axis is shifted to start at 0 and scaled by the largest extent, then multiplied by width, height, or depth
	 * @param coords - input and output coordinates (x[i],y[i],z[i]) 3d 
	 **************************************************************************************************/
	public static void setNormalizedCoordinates(double[] coords, double width, double height, double depth) {
		// The bounds start at opposite infinities so that the first point sets them.
		double xmin = Double.POSITIVE_INFINITY;
		double xmax = Double.NEGATIVE_INFINITY;

		double ymin = Double.POSITIVE_INFINITY;
		double ymax = Double.NEGATIVE_INFINITY;

		double zmin = Double.POSITIVE_INFINITY;
		double zmax = Double.NEGATIVE_INFINITY;

		int n = coords.length;
		int k = 0;

		// find the bounding box of the coordinates
		for (k = 0; (k+2) < n; k += 3) {

			// Values are read as packed x, y, z triples. One or two trailing values after the last
			// full triple are ignored, and an empty array is left unchanged.
			xmin = Math.min(xmin, coords[k]);
			xmax = Math.max(xmax, coords[k]);

			ymin = Math.min(ymin, coords[k+1]);
			ymax = Math.max(ymax, coords[k+1]);

			zmin = Math.min(zmin, coords[k+2]);
			zmax = Math.max(zmax, coords[k+2]);
		}

		// calculate scaling parameter

		double delta = Math.max(xmax - xmin, Math.max(ymax - ymin, zmax - zmin));

		// shift to the origin and resize
		for (k = 0; (k+2) < n; k += 3) {
			// A single delta, the largest extent, divides all three axes so the shape keeps its
			// proportions before the per-axis factors are applied. For example, extents 4, 2 and 1
			// give delta 4, and the far corner becomes (width, height/2, depth/4). If all points
			// coincide, delta is 0 and every value becomes NaN.
			coords[k]   =   width * (coords[k] 	  - xmin)/delta; 
			coords[k+1] =  height * (coords[k+1]  - ymin)/delta; 
			coords[k+2] =   depth * (coords[k+2]  - zmin)/delta; 	
		}
	}

	
	
	/***************************************************************************************************
	 * Convert a triangle array geometry into a quad array with normalized coordinates (shift to the origin and resize)
	 * Each triangle becomes a quadrilateral whose last vertex repeats the third one
	 * @param geometry - original triangle array
	 * @return - quad array with normalized coordinates and, optionally, height flipped 
	 **************************************************************************************************/
	public static QuadArrayX convertGeometry(TriangleArray geometry, double width, double height, double depth, boolean reverseHeight) {
		// A triangle array holds three vertices per triangle, so n/3 triangles are read.
		int n = geometry.getVertexCount();

		// get coordinates 
		double[] coordinates = new double[3*n];
		// getCoordinates fills packed x, y, z values for all n vertices, starting at vertex 0.
		geometry.getCoordinates(0, coordinates);

		// normalize coordinates
		setNormalizedCoordinates(coordinates, width, height, depth);

		// create a new quad array
		QuadArrayX _geometry = new QuadArrayX(null, 4*n);

		
		// create coordinates
		int _n = 4*n/3;
		// Each triangle yields four quad vertices; n = 6 gives _n = 8, which is two quads.
		Point3d[] _coordinates = new Point3d[_n];

		int i = 0;
		for (int _i = 0; _i < _n; _i += 4){
			// obtain the next triangle
			Point3d v1 = new Point3d(coordinates[i + 0], reverseHeight?(height - coordinates[i + 1]):coordinates[i + 1], coordinates[i + 2]);
			// reverseHeight mirrors y as height - y after normalization. Normalized y lies in [0,
			// height], so flipped values stay in that range.
			Point3d v2 = new Point3d(coordinates[i + 3], reverseHeight?(height - coordinates[i + 4]):coordinates[i + 4], coordinates[i + 5]);
			Point3d v3 = new Point3d(coordinates[i + 6], reverseHeight?(height - coordinates[i + 7]):coordinates[i + 7], coordinates[i + 8]);

			// set coordinates
			_coordinates[_i + 0] = v1; 
			_coordinates[_i + 1] = v2; 
			_coordinates[_i + 2] = v3; 
			// The third vertex is repeated so the quad collapses onto the original triangle.
			_coordinates[_i + 3] = v3; 
			i += 9;
		}

		_geometry.setCoordinates(_coordinates);

		return _geometry;
	}


	
	/***************************************************************************************************
	 * Normalize texture coordinates by dividing them by the given width and height
	 * @param coords - original 2D coordinates
	 * @param wx - width  
	 * @param wy - height  
	 * @return - normalized texture coordinates
	 **************************************************************************************************/
	public static TexCoord2f[] normalizeTextureCoordinates(TexCoord2f[] coords, double wx, double wy) {
		int n = coords.length;
		TexCoord2f[] _coords = new TexCoord2f[n];

		for (int i = 0; i < n; i++) {
			TexCoord2f pi = coords[i];
			// wx and wy are narrowed to float before dividing, matching TexCoord2f's float fields.
			// A zero divisor gives infinity or NaN.
			TexCoord2f _pi = new TexCoord2f(pi.x/((float) wx), pi.y/((float) wy));
			_coords[i] = _pi;	
		}

		return _coords;
	}

	
	
	/***************************************************************************************************
	 * Get original coordinates spaced in the interval [0, ParametersGlobal.CANVAS_WIDTH] x [0, ParametersGlobal.CANVAS_HEIGHT] 
	 **************************************************************************************************/
	public static List<IVertex2d> getOriginalCoordinates(List<Point3d> coords) {

		List<IVertex2d> _coords = new ArrayList<IVertex2d>();
		
		for (Point3d pi: coords) {
			// The int cast truncates toward zero, so this only roughly inverts normalization. With
			// a canvas width of 800, x = 0.4999 becomes 399 and -0.001 becomes 0.
			IVertex2d _pi = new Vertex2d((int)(ParametersGlobal.CANVAS_WIDTH * pi.x), (int)(ParametersGlobal.CANVAS_HEIGHT * pi.y));
			_coords.add(_pi);	
		}

		return _coords;
	}

	
	
	
	/***************************************************************************************************
	 * Get original coordinates spaced in the interval [0, ParametersGlobal.CANVAS_WIDTH] x [0, ParametersGlobal.CANVAS_HEIGHT] 
	 **************************************************************************************************/
	public static IVertex2d[] getOriginalCoordinates(Point3d[] coords) {

		int n = coords.length;
		IVertex2d[] _coords = new IVertex2d[n];
		
		for (int i = 0; i < n; i++) {
			Point3d pi = coords[i];
			// This is the same truncating mapping as the list form, and z is dropped.
			IVertex2d _pi = new Vertex2d((int)(ParametersGlobal.CANVAS_WIDTH * pi.x), (int)(ParametersGlobal.CANVAS_HEIGHT * pi.y));
			_coords[i] = _pi;	
		}

		return _coords;
	}

}
