package jkr.graphics.lib.java3d.behavior;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.graphics.lib.java3d.shape.dim3.model.Node3d;
import jkr.graphics.lib.java3d.shape.dim3.model.Shape3dModel;
import jkr.graphics.lib.java3d.shape.dim3.model.Vertex3d;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;
import jkr.graphics.lib.java3d.transform.dim3.composite.TransformComposite3d;

/**
 * <p> Class{@code BehaviorModel} represents a collection of parameters
 * required to produce time-dependent changes to a 3D shape model.</p>
 * 
 * <p>Class contains several maps used to store various properties of the 
 * specified model. Each property is represented by a map keyed by a
 * discrete time step to track changes in the property with time.</p>
 *
 */

public class BehaviorModel {
	
	/** Static string keys used to label the type of internally maintained 3D model. **/
	
	/** Label for relative node coordinates of the input model. */
	public static final String KEY_BHV_INPUT_REL = "bhv-input-rel";
	
	/** Label for absolute (global) node coordinates of the input model. **/
	public static final String KEY_BHV_INPUT_ABS = "bhv-input-abs";
	
	/** Label for the modified of calculated model which is to be compared 
	 * with the desired (original) target. */
	public static final String KEY_BHV_OUTPUT = "bhv-output";
	
	
	/** Label for cooeficients of the equations fitted to input model coordinates. **/
	public static final String KEY_EQ_COEFFS = "equation-coeffs";
	
	/** Label for relative node coordinates of the groups of a custom 3D shape. */
	public static final String KEY_NODE_COORDS = "node-coords";
	
	
	/** Time step. **/
	protected double dt = 1;
	
	/** Reference shape model. **/
	protected Shape3dModel model;
	
	/** Default transformation. **/
	protected Transform3dX transformDefault = new TransformComposite3d();
	
	/**
	 * 2D-map of {@code Point3d} objects representing relative coordinates 	 
	 * of nodes of the template model. The first key is the time step.
	 */
	protected Map<Integer, Map<Node3d, Point3d>> nodeCoordinateInputRel;
	
	/** 
	 * 2D-map of {@code Point3d} objects representing absolute coordinates
	 * of nodes of the reference (template) model. The first key is the time step.
	 **/
	protected Map<Integer, Map<Node3d, Point3d>> nodeCoordinateInputAbs;
	
	/** Map of {@code Point3d} objects representing nodes of the modified (output) 
	 * input model. */
	protected Map<Integer, Map<Node3d, Point3d>> nodeCoordinateOutput = new LinkedHashMap<>();
	
	/** Coefficients cij such that
	 * 		dri/dT = sum_[j=1]^M(cij*rj) + ci0,
	 * Where ri - neighbors of rj, i = 1, 2, ..., M.*/
	protected Map<Integer, Map<Vertex3d, Map<Vertex3d, Double>>> cij = new LinkedHashMap<>();
	
	/** Elements cij of the inverse matrix such that
	 * 		drj/dt = sum_[j=1]^M(cij*ri) + ci0,
	 * Where ri - neighbors of rj, i = 1, 2, ..., M.*/
	protected Map<Integer, Map<Vertex3d, Map<Vertex3d, Double>>> cijInv = new LinkedHashMap<>();
	
	/** Coefficients ci0 for every node i, where i = 1, 2, ... K - is the total number of 
	 * nodes in the model. Coefficients ci0 are such that
	 * 		dri/dT = sum_[j=1]^M(cij*rj) + ci0,
	 * **/
	protected Map<Integer, Map<Vertex3d, Double>> c0 = new LinkedHashMap<>();
	
	/** Proportionality coefficient such that translated sites are obtained by scaling the
	 * semi-periodic profile of coordinates **/
	protected Map<Integer, Map<Vertex3d, Double>> lambda = new LinkedHashMap<>();
	
	/** 
	 * 2D-map of transformations associated with vertices of the template model.
	 * The first key is the time step.
	 */
	protected Map<Integer, Map<Vertex3d, Transform3dX>> vertexTransforms = new LinkedHashMap<>();
	
	
	/**
	 * 2D-map of target site translation vectors for nodes which have been translated
	 * from their expected position. The first key in the 2D-map is the time step and the 
	 * second key is the node.
	 */
	protected Map<Integer, Map<Node3d, Vector3d>> nodeTranslateTarget = new LinkedHashMap<>();
	
	
	/**
	 * 2D-map of translation vectors for nodes which have been translated from their 
	 * expected position. The first key in the 2D-map is the time step and the second 
	 * key in the node.
	 */
	protected Map<Integer, Map<Node3d, Vector3d>> nodeTranslateOutput = new LinkedHashMap<>();
	

	/** 
	 * Default constructor.
	 */
	public BehaviorModel() {
		
	}
	
	
	/**
	 * Set dt.
	 * @param dt {@code double} dt to set.
	 */
	public void setDt(double dt) {
		// Stored as given with no check; the default is 1.
		this.dt = dt;
	}
	
	/**
	 * Set reference input model.
	 * @param model {@code Shape3dModel} representing the template shape.
	 */
	public void setModel(Shape3dModel model) {
		this.model = model;
	}
	
	
	/**
	 * Set default transform.
	 * @param transformDefault {@code Transform3dX} object
	 */
	public void setTransformDefault(Transform3dX transformDefault) {
		// Replaces the empty TransformComposite3d created with the object.
		this.transformDefault = transformDefault;
	}
	
	
	/**
	 * Set relative coordinates of nodes in the original model.
	 * @param nodeCoordinateInputRel {@code Map<Integer, Map<Node3d, Point3d>>}
	 * map of nodes with coordinates relative to the shape representing the
	 * original model.
	 */
	public void setNodeCoordinateInputRel(Map<Integer, Map<Node3d, Point3d>> nodeCoordinateInputRel) {
		// The relative and absolute input maps have no initializer. Their getters return null
		// until these setters are called. The maps are stored by reference, not copied.
		this.nodeCoordinateInputRel = nodeCoordinateInputRel;
	}
	
	
	/**
	 * Set absolute coordinates of nodes in the original model.
	 * @param nodeCoordinateInputAbs {@code Map<Integer, Map<Node3d, Point3d>>}
	 * map of nodes with absolute coordinates of the original model.
	 */
	public void setNodeCoordinateInputAbs(Map<Integer, Map<Node3d, Point3d>> nodeCoordinateInputAbs) {
		// getPeriods() takes its time steps from this map, so it defines which periods exist.
		this.nodeCoordinateInputAbs = nodeCoordinateInputAbs;
	}
	
	
	/**
	 * Set vertex transforms.
	 * @param vertexTransforms {@code Map<Integer, Map<Vertex3d, Transform3dX>>}
	 * map of transforms associated with vertices.
	 */
	public void setVertexTransforms(Map<Integer, Map<Vertex3d, Transform3dX>> vertexTransforms) {
		// Replaces the whole map, including the empty one created at construction.
		this.vertexTransforms = vertexTransforms;
	}
	
	
	/**
	 * Set output node coordinate in single map entry.
	 * @param t {@code int} time step to set new (output) coordinate for.
	 * @param node {@code Node3d} node to set coordinates for.
	 * @param value {@code Point3d} coordinates of the node in question.
	 */
	public void setNodeCoordinateOutput(int t, Node3d node, Point3d value) {
		// Each time step gets its own inner map on first use. A LinkedHashMap keeps nodes in
		// insertion order. The per-step setters below follow the same pattern.
		if (!nodeCoordinateOutput.containsKey(t))
			nodeCoordinateOutput.put(t, new LinkedHashMap<>());
		Map<Node3d, Point3d> coords = nodeCoordinateOutput.get(t);
		// A second call for the same node and step overwrites the earlier point.
		coords.put(node, value);
	}
	
	
	/**
	 * Set lambda.
	 * @param t {@code int} time to set lambda coefficients for.
	 * @param v {@code Vertex3d} vertex of the lambda coefficient.
	 * @param a {@code double} lambda.
	 */
	public void setLambda(int t, Vertex3d v, double a) {
		if (!lambda.containsKey(t))
			lambda.put(t, new LinkedHashMap<>());
		Map<Vertex3d, Double> lambdat = lambda.get(t);
		lambdat.put(v, a);
	}
	
	
	/**
	 * Set constant c0.
	 * @param t {@code int} time to set c0 coefficients for.
	 * @param v {@code Vertex3d} vertex of the c0 coefficient.
	 * @param c {@code double} value of the coefficient in question.
	 */
	public void setC0(int t, Vertex3d v, double c) {
		if (!c0.containsKey(t))
			c0.put(t, new LinkedHashMap<>());
		Map<Vertex3d, Double> c0t = c0.get(t);
		c0t.put(v, c);
	}
	
	
	/**
	 * Set coefficients cij.
	 * @param t {@code int} time to set cij coefficients for.
	 * @param v {@code Vertex3d} row vertex of the cij coefficients.
	 * @param c {@code Map<Vertex3d, Double>} values of the c coefficients.
	 */
	public void setCij(int t, Vertex3d v, Map<Vertex3d, Double> c) {
		if (!cij.containsKey(t))
			cij.put(t, new LinkedHashMap<>());
		Map<Vertex3d, Map<Vertex3d, Double>> cijt = cij.get(t);
		// The caller's row map is stored itself, replacing any earlier row. Later setCij calls for
		// single entries write into that same map.
		cijt.put(v, c);
	}
	
	
	/**
	 * Set coefficient cij.
	 * @param t {@code int} time to set cij coefficients for.
	 * @param v {@code Vertex3d} row vertex of the cij coefficient.
	 * @param _v {@code Vertex3d} column vertex of the cij coefficient.
	 * @param c {@code double} value of the c coefficient.
	 */
	public void setCij(int t, Vertex3d v, Vertex3d _v, double c) {
		if (!cij.containsKey(t))
			cij.put(t, new LinkedHashMap<>());
		Map<Vertex3d, Map<Vertex3d, Double>> cijt = cij.get(t);
		// The row is created on demand. Earlier entries in it are kept and only _v is overwritten.
		if (!cijt.containsKey(v))
			cijt.put(v, new LinkedHashMap<>());
		Map<Vertex3d, Double> cijtv = cijt.get(v);
		cijtv.put(_v, c);
	}
	
	
	/**
	 * Set coefficient cij of the inverse matrix.
	 * @param t {@code int} time to set cij coefficients for.
	 * @param v {@code Vertex3d} row vertex of the cij coefficient.
	 * @param _v {@code Vertex3d} column vertex of the cij coefficient.
	 * @param c {@code double} value of the c coefficient.
	 */
	public void setCijInv(int t, Vertex3d v, Vertex3d _v, double c) {
		if (!cijInv.containsKey(t))
			cijInv.put(t, new LinkedHashMap<>());
		Map<Vertex3d, Map<Vertex3d, Double>> cijtInv = cijInv.get(t);
		if (!cijtInv.containsKey(v))
			cijtInv.put(v, new LinkedHashMap<>());
		Map<Vertex3d, Double> cijtvInv = cijtInv.get(v);
		// The inverse coefficients are kept apart from cij and are never derived from it here.
		cijtvInv.put(_v, c);
	}
	
	
	/**
	 * Set translation target associated with the given node.
	 * @param t {@code int} time set set translation target for.
	 * @param node {@code Node3d} node to associate translation 
	 * target with.
	 * @param value {@code Vector3d} translation vector of the given node.
	 */
	public void setTranslateTarget(int t, Node3d node, Vector3d value) {
		if (!nodeTranslateTarget.containsKey(t))
			nodeTranslateTarget.put(t, new LinkedHashMap<>());
		nodeTranslateTarget.get(t).put(node, value);
	}
	
	
	/**
	 * Set output translation vector associated with the given node.
	 * @param t {@code int} time set set translation target for.
	 * @param node {@code Node3d} node to associate translation 
	 * vector with.
	 * @param value {@code Vector3d} translation vector of the given node.
	 */
	public void setTranslateOutput(int t, Node3d node, Vector3d value) {
		if (!nodeTranslateOutput.containsKey(t))
			nodeTranslateOutput.put(t, new LinkedHashMap<>());
		nodeTranslateOutput.get(t).put(node, value);
	}
	
	
	/**
	 * Return reference input model.
	 * @return {@code Shape3dModel} original model object.
	 */
	public Shape3dModel getModel() {
		return model;
	}
	
	
	/**
	 * Get dt.
	 * @return {@code double} time step.
	 */
	public double getDt() {
		return dt;
	}
	
	
	/**
	 * Return set of time steps available for the stored model.
	 * @return {@code Set<Integer>} values of keys available in the 
	 * map of absolute coordinates.
	 */
	public Set<Integer> getPeriods() {
		// When the input map is set, its live key set is returned, so removing from it removes
		// time steps from the map. When it is unset, a new empty set is returned.
		return nodeCoordinateInputAbs == null ? new LinkedHashSet<>() : nodeCoordinateInputAbs.keySet();
	}
	
	
	/**
	 * Return Relative coordinates of nodes in the original model.
	 * @return {@code Map<Integer, Map<Node3d, Point3d>>} map of 
	 * nodes with their relative coordinates in the original model.
	 */
	public Map<Integer, Map<Node3d, Point3d>> getNodeCoordinateInputRel() {
		return nodeCoordinateInputRel;
	}
	
	
	/**
	 * Return absolute coordinates of nodes in the original model.
	 * @return {@code Map<Integer, Map<Node3d, Point3d>>} map of 
	 * nodes with their absolute coordinates in the original model.
	 */
	public Map<Integer, Map<Node3d, Point3d>> getNodeCoordinateInputAbs() {
		return nodeCoordinateInputAbs;
	}
	
	
	/**
	 * Get modified (output) node coordinates.
	 * @return {@code Map<Integer, Map<Node3d, Point3d>>} map of 
	 * nodes with their calculated modified coordinates.
	 */
	public Map<Integer, Map<Node3d, Point3d>> getNodeCoordinateOutput() {
		// The live map is returned, so callers can change stored output directly. The other map
		// getters behave the same way.
		return nodeCoordinateOutput;
	}
	
	
	/**
	 * Return vertex transforms.
	 * @return {@code Map<Integer, Map<Vertex3d, Transform3dX>>} 2D-map of
	 * vertex transforms.
	 */
	public Map<Integer, Map<Vertex3d, Transform3dX>> getVertexTransforms() {
		return vertexTransforms;
	}
	
	
	/**
	 * Return default transformation.
	 * @return {@code Transform3dX} object representing the default transformation.
	 */
	public Transform3dX getTransformDefault() {
		return transformDefault;
	}
	
	
	/**
	 * Get map of constants c0.
	 * @return {@code Map<Integer, Map<Vertex3d, Double>>} 
	 * map of c0 coefficients.
	 */
	public Map<Integer, Map<Vertex3d, Double>> getC0() {
		return c0;
	}
	
	/**
	 * Get constant c0.
	 * @param t {@code int} time.
	 * @param v {@code Vertex3d} to get associated coefficient for.
	 * @return {@code double} constant c0.
	 */
	public double getC0(int t, Vertex3d v) {
		// A missing time step throws NullPointerException from the chained get. A missing vertex
		// throws when the null is unboxed to double.
		return c0.get(t).get(v);
	}
	
	
	/**
	 * Get coefficients cij
	 * @return {@code Map<Integer, Map<Vertex3d, Map<Vertex3d, Double>>>} map of cij coefficients.
	 */
	public Map<Integer, Map<Vertex3d, Map<Vertex3d, Double>>> getCij() {
		return cij;
	}
	
	
	/**
	 * Get constant cij.
	 * @param t {@code int} time.
	 * @param v {@code Vertex3d} to get associated coefficient for.
	 * @param _v {@code Vertex3d} the second vertex in the coefficient cij.
	 * @return {@code double} constant cij.
	 */
	public double getCij(int t, Vertex3d v, Vertex3d _v) {
		// Each of the three lookups must exist. A missing step or row throws on the chained get,
		// and a missing column throws on unboxing.
		return cij.get(t).get(v).get(_v);
	}
	
	
	/**
	 * Get coefficients cij of the inverse matrix.
	 * @return {@code Map<Integer, Map<Vertex3d, Map<Vertex3d, Double>>>} map of inverse cij coefficients.
	 */
	public Map<Integer, Map<Vertex3d, Map<Vertex3d, Double>>> getCijInv() {
		return cijInv;
	}
	
	
	/**
	 * Get constant cij of the inverse matrix.
	 * @param t {@code int} time.
	 * @param v {@code Vertex3d} to get associated coefficient for.
	 * @param _v {@code Vertex3d} the second vertex in the coefficient cij.
	 * @return {@code double} constant cij.
	 */
	public double getCijInv(int t, Vertex3d v, Vertex3d _v) {
		// Same lookup rules as getCij. The entries come only from setCijInv.
		return cijInv.get(t).get(v).get(_v);
	}
	
	
	/**
	 * Get map of constants lambda.
	 * @return {@code Map<Integer, Map<Vertex3d, Double>>} 
	 * map of lamba coefficients.
	 */
	public Map<Integer, Map<Vertex3d, Double>> getLambda() {
		return lambda;
	}
	
	/**
	 * Get constant lambda.
	 * @param t {@code int} time.
	 * @param v {@code Vertex3d} to get associated coefficient for.
	 * @return {@code double} constant lambda.
	 */
	public double getLambda(int t, Vertex3d v) {
		// Throws like getC0 when the step or vertex has no lambda.
		return lambda.get(t).get(v);
	}
	
	
	/**
	 * Return target translation vectors of nodes.
	 * @return {@code Map<Integer, Map<Node3d, Vector3d>>} map of 
	 * nodes with expected translation vectors. In the map, first key is 
	 * the time step and the second key is the node to be translated.
	 */
	public Map<Integer, Map<Node3d, Vector3d>> getTranslateTarget() {
		return nodeTranslateTarget;
	}
	
	
	/**
	 * Return set of output translation vectors for the nodes in the output 
	 * model. 
	 * @return {@code Map<Integer, Map<Node3d, Vector3d>>} map of 
	 * nodes with calculated output translation vectors. In the map, first 
	 * key is the time step and the second key is the node
	 */
	public Map<Integer, Map<Node3d, Vector3d>> getTranslateOutput() {
		return nodeTranslateOutput;
	}
}
