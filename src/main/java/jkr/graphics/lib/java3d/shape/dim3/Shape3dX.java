/*
 * A Java 3D Shape3D that pairs a QuadArrayX geometry and an AppearanceX with a 2D interior map and
 * a height surface, and acts as a function from canvas-normalised (x,y) to a height. A point is
 * scaled by the canvas size to an integer pixel vertex and looked up in the interior map; a hit
 * yields relative coordinates that are passed to the surface, and a miss yields 0. resetElement
 * clears the border and interior maps and takes the surface from the surface group, so it must run
 * before value can return surface heights. Methods that go through transformGroup need it set
 * first. Copies get new geometry, appearance and statistics but share interior, border, surface
 * group and transform group with the source.
 */
package jkr.graphics.lib.java3d.shape.dim3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color4f;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.iLib.java3d.appearance.surface.ISurfaceGroup;
import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.iLib.java3d.shape.dim3.TypeParameter;
import jkr.graphics.lib.java3d.appearance.AppearanceX;
import jkr.graphics.lib.java3d.appearance.QuadArrayX;
import jkr.graphics.lib.java3d.appearance.surface.SurfaceGroup;
import jkr.graphics.lib.java3d.behavior.BehaviorX;
import jkr.graphics.lib.java3d.blending.BlendingTransform;
import jkr.graphics.lib.java3d.factory.appearance.TextureFactory;
import jkr.graphics.lib.java3d.scenegraph.BranchGroupX;
import jkr.graphics.lib.java3d.scenegraph.TransformGroupX;
import jkr.graphics.lib.java3d.shape.dim2.Vertex2d;
import jkr.graphics.lib.java3d.shape.dim3.polygon.Connector3d;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dGroup;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dTree;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class Shape3dX  extends Shape3D implements IFunctionX<List<Double>,Double>, MyDrawable3D.Element3D {	

	protected QuadArrayX geometry;
	
	protected ISurfaceGroup surfaceGroup;
	
	protected IFunctionX<List<Double>, Double> surface;
	
	
	protected AppearanceX appearance;

	protected BlendingTransform blendingTexture;
	
	protected Map<IVertex2d, Point2d> border;
	
	protected Map<IVertex2d, Point2d> interior;
	
	protected TransformGroupX transformGroup;
	
	protected Shape3dTree shape3dTree;
	
	protected boolean hasGeometryGrid;
	
	protected Shape3dStats statistics;
	
	protected int size;
	
	protected boolean emptyInterior = true;
	
	protected boolean fullOutput = false;
	
	public Shape3dX() {
		 // Java 3D lets capabilities be set only before a node is live or compiled, so geometry
		 // read and replace are enabled here.
		 setCapability(Shape3D.ALLOW_GEOMETRY_READ);
		 setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
		
		 surfaceGroup = new SurfaceGroup();
		 geometry = new QuadArrayX();
		 appearance = new AppearanceX(this);
		
		 
		 border = new LinkedHashMap<>();
		 interior = new LinkedHashMap<>();
		 		 
		 hasGeometryGrid = false;
		 
		 // Created after the interior map exists because its center-of-mass setter calls back into
		 // getRelativeCoordinates.
		 statistics = new Shape3dStats(this);
		 
		 super.setAppearance(appearance);
		 
	}
	
	public void setVertexParameter(TypeParameter name, List<Point3d> _vertices) {
		geometry.setVertexParameter(name, _vertices);
	}

	public void setSurfaceGroup(ISurfaceGroup surfaceGroup) { this.surfaceGroup = surfaceGroup; }
	
	/**
	 * Allows only to set the AppearanceX
	 */
	@Override
	public void setAppearance(Appearance appearance) {		
		// Anything other than an AppearanceX throws ClassCastException before the node's
		// appearance changes.
		this.appearance = (AppearanceX) appearance;
		super.setAppearance(appearance);
	}
	
	public void setBlendingTexture(BlendingTransform blendingTexture) {
		this.blendingTexture = blendingTexture;
		
		// Forces absolute coordinates on the blending transform; a null argument throws
		// NullPointerException here.
		this.blendingTexture.setRelativeCoordinates(false);
	}
	
	public void hasGeometryGrid(boolean hasGeometryGrid) { this.hasGeometryGrid = hasGeometryGrid; }
	
	public void setShapeTree(Shape3dTree shapeTree) { this.shape3dTree = shapeTree; }
	
	public void setTransformGroup(TransformGroupX transformGroup) { this.transformGroup = transformGroup; }
	
	/**
	 * Allows only to set the QuadArrayX
	 */
	@Override
	public void setGeometry(Geometry geometry) {
		// Anything other than a QuadArrayX throws ClassCastException before the node's geometry
		// changes.
		this.geometry = (QuadArrayX) geometry;
		
		super.setGeometry(geometry);
	}
	
	public void setEmptyInterior(boolean emptyInterior) {
		this.emptyInterior = emptyInterior;
	}


	public void resetElement() {
		geometry.resetGeometry();
		
		// New maps are created rather than the old ones cleared, so a copy made earlier keeps the
		// maps it shares.
		border = new LinkedHashMap<>();
		interior = new LinkedHashMap<>();
		
		// value() uses the surface fetched here, so a shape never reset has a null surface and
		// returns 0.
		surface = surfaceGroup.getSurface();
	}
	
	
	@Override
	public Double value(List<Double> xy) {
		// Worked case, assuming a canvas 800 by 600: (0.5, 0.25) becomes pixel (400, 150), and the
		// height is read only if that pixel is an interior key.
		Point2d v = new  Point2d(xy.get(0), xy.get(1));
		Point2d _v = getRelativeCoordinates(v);
		
		List<Double> _xy;
		if(_v != null) {
			 _xy = Arrays.asList(new Double[] { _v.x, _v.y} );
		} else {
			return 0.0;
		}
		

		double z = (this.surface == null) ? 0.0 : this.surface.value(_xy);
		
		return z;
	}
	
	@Override
	public void setParameter(String name, Object value) throws ClassCastException {
		
	}
	
	@Override
	public Object getParameter(String name) {
		// Reports two inputs for "xdim" and null for any other name; a null name throws
		// NullPointerException.
		return (name.equals("xdim")) ? 2: null;
	}	
	
	public Shape3dX copyShape(String name) {
		Shape3dX copy = new Shape3dX();
		
		copyFields(copy, name);
		
		
		return copy;
	}
	
	

	
	@Override
	public QuadArrayX getGeometry() { return geometry; }	
	
	
	
	@Override
	public AppearanceX getAppearance() { return appearance; }
	
	
	public boolean hasGeometryGrid() { return hasGeometryGrid; }
	
	public int getSize() { return size; }
	
	public IFunctionX<List<Double>, Double> getSurface() { return surface;  }	
	
	public ISurfaceGroup getSurfaceGroup() { return surfaceGroup; }
	
	
	public boolean isEmptyInterior() { return emptyInterior; }
	
	public Map<IVertex2d,Point2d> getInterior() {	return interior; }
	
	public Map<IVertex2d,Point2d> getBorder() { return border; }
	
	public Shape3dStats getStatistics() { return statistics; }
	
	public Shape3dTree getShape3dTree() { return shape3dTree; }
	
	public Shape3dGroup getShape3dGroup() {
		return (shape3dTree == null) ? null : shape3dTree.getShapeGroup();
	}
	
	public BranchGroupX getBranchGroup() { return transformGroup.getBranchGroup(); }
	
	public TransformGroupX getTransformGroup() { return transformGroup; }
	
	public BehaviorX getBehavior() {
		BranchGroupX bg = transformGroup.getBranchGroup();
		return bg.getBehavior(this);		
	}
	
	public Transform3dX getTransform() { return transformGroup.getTransform(); }
	
	public Map<Connector3d, TypeParameter> getConnectors() {
		return (shape3dTree == null) ? null  :shape3dTree.getShapeGroup().
				getConnectors().get(this);	
	}
	
	public Point2d getRelativeCoordinates(Point2d v) {
		
		// The int cast truncates toward zero, so every point inside the same pixel maps to the
		// same key, and the lookup matches keys by Vertex2d equality.
		int x = (int) (ParametersGlobal.CANVAS_WIDTH * v.x);
		int y = (int) (ParametersGlobal.CANVAS_HEIGHT * v.y);	
		
		IVertex2d _v = new Vertex2d( x, y);
		
		
		// A null result means the point is treated as outside the shape.
		return interior == null ? null: interior.get(_v);
	}
	
	public boolean isInteriorPoint(Point2d v) {
		if(this.getRelativeCoordinates(v) !=  null) return true;
		return false;
	}
	
	public Point2d getNearestInteriorPoint(Point2d xy, int niter) {
		Point2d _xy = getRelativeCoordinates(xy);
		
		//xy  is an interior point
		if(_xy != null) return xy;
		
		// a is kept outside and b on the center-of-mass side, and each step halves the segment
		// between them. For example, with xy (1,0), center (0,0) and niter 2, (0.5,0) is outside
		// so a moves, and then (0.25,0) is inside so (0.25,0) is returned. With niter 0, or if no
		// midpoint ever lands inside, the center of mass itself is returned, and it is not checked
		// to be interior.
		Point2d a = xy;
		 Point3d cm = this.statistics.getCenterMassAbsolute();
		
		Point2d b = new Point2d(cm.x, cm.y);
		
		// bisect between the outside point and the center of mass
		for(int i = 0; i < niter; i++) {
			Point2d c = new Point2d(0.5 * (a.x + b.x), 0.5 * (a.y + b.y));
			Point2d _c = getRelativeCoordinates(c);
			
			if(_c == null)  a = c;
			else b = c;			
		}
		
		
		return b;		
	}
	
	public double getDistanceToPoint(Point2d xy, int niter) {
		Point2d _xy = getNearestInteriorPoint(xy, niter);
		
		// An interior xy comes back as itself, which gives distance 0.
		if(_xy == null) return 0.0;
		
		double dx = xy.x - _xy.x;
		double dy = xy.y - _xy.y;
		
		return Math.sqrt(dx * dx + dy * dy);
	}
	
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		
		out.append(this.getName());
		
		// Statistics are appended only when fullOutput is true; otherwise just the node name is
		// printed.
		if(fullOutput) out.append("\n" + this.statistics.toString());
		
		return out.toString();
	}
	
	
	
	protected void setTexture( Point3d[] coordinates) {
		// The same vertex coordinates drive both the texture coordinates and the per-vertex colors
		// built from the appearance's colormap group.
		TexCoord2f[] texcoordinates = TextureFactory.getTextureCoordinates(coordinates, blendingTexture);

		geometry.setTextureCoordinates(texcoordinates);
		
		Color4f[] colors = TextureFactory.getColors(this, coordinates, appearance.getColormapGroup(), 
				ParametersGlobal.WHITE);
		
		geometry.setColors(colors);
	}
	
	protected void copyFields(Shape3dX shape, String name) {
		shape.setName(name);
		
		QuadArrayX _geometry = geometry.copyGeometry();
		shape.setGeometry(_geometry);
		
		AppearanceX _appearance = appearance.copyAppearance();
		// The copied appearance is rebound to the new shape so it refers to the copy rather than
		// the source.
		_appearance.setShape(shape);
		shape.setAppearance(_appearance);
		
		// Maps are shared by reference, so edits to one shape's entries show in the other until
		// resetElement replaces them.
		shape.interior = interior;
		shape.border = border;
		
		shape.emptyInterior = this.emptyInterior;
		shape.fullOutput = fullOutput ;
	
		shape.size = size;	
		
		shape.surfaceGroup = surfaceGroup;
		// Statistics start fresh with the center at the origin; the source's values are not
		// carried over.
		shape.statistics =  new Shape3dStats(shape);
		
		// shape3dTree, surface, blendingTexture and hasGeometryGrid are not copied, so the copy
		// has a null surface until resetElement runs.
		shape.transformGroup = transformGroup;
		
	}
	
	protected List<Point3d> copyVertices(List<Point3d> vertices) {
		List<Point3d> _vertices = new ArrayList<>();
		for(Point3d v: vertices) {
			// New points are made so later edits to the returned list do not alter the input
			// points.
			Point3d _v = new Point3d(v.x, v.y, v.z);
			_vertices.add(_v);
		}
		return _vertices;
	}

}
