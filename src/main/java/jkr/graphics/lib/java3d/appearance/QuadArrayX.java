/*
 * Quad geometry for Java 3D that also keeps the data it was built from: named numeric parameters,
 * outline vertex lists per TypeParameter, and a flattened vertex list in which every outline is
 * stored with a common winding. The overridden setters for coordinates, texture coordinates and
 * colours pass each array to QuadArray and also record it per index, so the getters can return it.
 * The constructor can share the parameter data of another instance, whereas copyGeometry makes an
 * independent copy.
 */
package jkr.graphics.lib.java3d.appearance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.media.j3d.QuadArray;
import javax.vecmath.Color4f;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;

import jkr.graphics.iLib.java3d.shape.dim3.TypeParameter;
import jkr.graphics.lib.java3d.calculator.ShapeInteriorCalculator;

public class QuadArrayX extends QuadArray  {
	
	private Map<String, Double> parameters; // geometry parameters
	private Map<TypeParameter, List<Point3d>> vertexParameters; // list of vertices for geometry
	private List<Point3d> vertices; // flatten list of vertices
	
	private Map<Integer, Point3d[]> coordinates; // list of nodes
	private Map<Integer, TexCoord2f[]> texcoordinates; // list of texture coordinates
	private Map<Integer, Color4f[]> colors;
	
	private boolean isDblSided;
	
	private int n;
	
	public QuadArrayX() {
		this(null, 4);
	}
	
	/**
	 * n is the vertex count handed to QuadArray, which Java 3D requires to be a multiple of four;
	 * the format holds coordinates, 2D texture coordinates and RGBA colours. When geometry is
	 * given, its parameter maps, vertex list and sided flag are shared by reference, so changes
	 * through either object show in both; the per-index arrays always start empty.
	 */
	public QuadArrayX(QuadArrayX geometry, int n) {
		super(n, QuadArray.COORDINATES | QuadArray.TEXTURE_COORDINATE_2 | QuadArray.COLOR_4);
		this.n = n;
		
		setCapability(0);
		setCapability(1);
		setCapability(6);
		setCapability(7);
		setCapability(2);
		setCapability(3);

		if (geometry == null) {
			parameters = new LinkedHashMap<String, Double>();			
			vertexParameters = new LinkedHashMap<TypeParameter, List<Point3d>>();
			vertices = new ArrayList<Point3d>();
			isDblSided = true;
		} else {
			parameters = geometry.parameters;			
			vertexParameters = geometry.vertexParameters;
			vertices = geometry.vertices;
			isDblSided = geometry.isDblSided;
		}

		coordinates = new LinkedHashMap<Integer, Point3d[]>();
		texcoordinates = new LinkedHashMap<Integer, TexCoord2f[]>();
		colors = new LinkedHashMap<Integer, Color4f[]>();
	}
	
	public void setParameter(String name, double value) {
		parameters.put(name, value);
	}
	
	/**
	 * The caller's list is stored as is, but a copy is appended to the flat list. That copy is
	 * reversed when ShapeInteriorCalculator.getOrientation reports a positive value, so every
	 * appended outline has a non-positive orientation. Calling this twice for one type replaces
	 * the map entry but appends the vertices a second time.
	 */
	public void setVertexParameter(TypeParameter paramName, List<Point3d> _vertices) {
		vertexParameters.put(paramName, _vertices);
		
		List<Point3d> __vertices = ShapeInteriorCalculator.copyPoints3d(_vertices);
		if (ShapeInteriorCalculator.getOrientation(ShapeInteriorCalculator.convertToVertices(__vertices)) > 0) {
			Collections.reverse(__vertices);
		}
		vertices.addAll(__vertices);
	}
	
	public void setDblSided(boolean isDblSided) {
		this.isDblSided = isDblSided;
	}

	public void setCoordinates(Point3d[] _coordinates) {
		setCoordinates(0, _coordinates);
	}

	/**
	 * Stores the passed array reference under its index; getCoordinates returns what was last set
	 * here, not data read back from QuadArray.
	 */
	@Override
	public void setCoordinates(int index, Point3d[] _coordinates) {
		super.setCoordinates(index, _coordinates);
		coordinates.put(index, _coordinates);
	}	

	public void setTextureCoordinates(TexCoord2f[] _texcoordinates) {
		setTextureCoordinates(0, 0, _texcoordinates);
	}
	
	@Override
	public void setTextureCoordinates(int index, int position,
			TexCoord2f[] _texcoordinates) {
		super.setTextureCoordinates(index, position, _texcoordinates);
		texcoordinates.put(index, _texcoordinates);
	}
	
	public void setColors(Color4f[] _colors) {
		setColors(0, _colors);
	}
	
	@Override
	public void setColors(int index, Color4f[] _colors) {
		super.setColors(index, _colors);
		colors.put(index, _colors);
	}

	/**
	 * Rebuilds the flat list from the stored outlines in insertion order. Re-putting an existing
	 * key in a LinkedHashMap keeps its place and is not a structural change, so calling
	 * setVertexParameter while iterating the key set is allowed. Any instance that shares this
	 * vertex list also sees the clear.
	 */
	public void resetGeometry() {
		vertices.clear();
		for (TypeParameter type : vertexParameters.keySet()) {
			List<Point3d> _vertices = vertexParameters.get(type);
			setVertexParameter(type, _vertices);
		}
	}

	public Map<TypeParameter, List<Point3d>> getVertexParameters() {
		return vertexParameters;
	}

	public List<Point3d> getVertexParameter(TypeParameter type) {
		return vertexParameters.get(type);
	}

	public List<Point3d> getVertices() {
		return vertices;
	}
	
	public Point3d[] getCoordinates() {
		return getCoordinates(0);
	}
	
	public Point3d[] getCoordinates(int index) {
		return coordinates.get(index);
	}
	
	public TexCoord2f[] getTextureCoordinates() {
		return getTextureCoordinates(0);
	}
	
	public TexCoord2f[] getTextureCoordinates(int index) {
		return texcoordinates.get(index);
	}
	
	public Color4f[] getColors() {
		return getColors(0);
	}
	
	public Color4f[] getColors(int index) {
		return colors.get(index);
	}

	public boolean isDblSided() {
		return isDblSided;
	}

	public int getSize() {
		return n;
	}

	/**
	 * Points are copied one by one and the flat list is rebuilt with resetGeometry, so the result
	 * shares no parameter data with this object; coordinate, texture and colour arrays are not
	 * carried over.
	 */
	public QuadArrayX copyGeometry() {
		QuadArrayX _geometry = new QuadArrayX(null, n);
		for (String type : parameters.keySet()) {
			_geometry.parameters.put(type, parameters.get(type));
		}
		for (TypeParameter type : vertexParameters.keySet()) {
			_geometry.vertexParameters.put(type, copyVertexList(vertexParameters.get(type)));
		}
		_geometry.resetGeometry();
		_geometry.isDblSided = isDblSided;
		
		return _geometry;
	}
	
	@Override
	public String toString() {
		// Expects coordinates at index 0 to have been set.
		return "QuadArrayExt: size=" + coordinates.get(0).length;
	}
		
	private List<Point3d> copyVertexList(List<Point3d> vertices) {
		List<Point3d> _vertices = new ArrayList<Point3d>();
		for (Point3d v : vertices) {
			Point3d _v = new Point3d(v.x, v.y, v.z);
			_vertices.add(_v);
		}
		return _vertices;
	}
}
