/*
 * Static helpers that turn delimited text and model data into tables held as lists of lists. Model
 * data here means node paths, behaviour statistics, equation coefficients and node coordinates.
 * Most results are column-major: each inner list is one column, with its header label as the first
 * entry. Numbers pass through FormatUtils, whose fraction digits are capped at four in the static
 * block. The coefficient and coordinate tables take their row order from getSortedVertexTypes, so
 * their columns line up row by row.
 */
package jkr.graphics.lib.java3d.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.core.utils.converter.TableConverter;
import jkr.core.utils.data.FormatUtils;
import jkr.graphics.lib.java3d.behavior.BehaviorModel;
import jkr.graphics.lib.java3d.shape.dim3.model.Node3d;
import jkr.graphics.lib.java3d.shape.dim3.model.Shape3dSkeleton;
import jkr.graphics.lib.java3d.shape.dim3.model.Vertex3d;

public class ArrayConverter extends jkr.core.utils.converter.ArrayConverter {
	
	static {
		// Runs once when the class loads and changes a setting held by FormatUtils, not by this
		// class.
		FormatUtils.setMaximumFractionDigits(4);
	}
	
	/**
	 * rowBreak and colBreak are regular expressions, since String.split is used. For example,
	 * "a,b;c" with ";" and "," gives rows [a,b] and [c], padded to [c,""], then columns [a,c] and
	 * [b,""].
	 */
	public static List<List<String>> stringToArray(String in, String rowBreak, String colBreak, Object emptyCell) {
		
		List<List<String>> out = new ArrayList<List<String>>();
		String[] _in = in.split(rowBreak);
		for(String row : _in) {
			String[] _row = row.split(colBreak);
			out.add(arrayToList(_row));
		}
		
		// pad rows to equal length, then turn rows into columns
		TableConverter.setListSquare(out, "");
		out = TableConverter.transposeList(out, null);
		
		return out;
	}
	
	/**
	 * Builds a header row and then one row per node and period, and the transpose turns them into
	 * five columns. For example, node A with periods 0 and 1 gives a node-key column
	 * [node-key,A,A] and a period column [period,0,1].
	 */
	public static List<List<Object>> nodeShftDataToArray(Map<Node3d,Map<Integer,Point3d>> in) {
		
		List<List<Object>> out = new ArrayList<List<Object>>();
		List<Object> colNames = Arrays.asList("node-key","period","x","y","z");
		out.add(colNames);
		for(Node3d node : in.keySet()) {
			String key = node.getKey();
			Map<Integer,Point3d> path = in.get(node);
			for(int t : path.keySet()) {
				List<Object> row = new ArrayList<Object>();
				Point3d p = path.get(t);
				row.add(key); row.add(t); row.add(p.x); row.add(p.y); row.add(p.z);
				out.add(row);
			}
		}
		out = TableConverter.transposeList(out, null);
		return out;
	}
	
	/**
	 * Not transposed: for each statistic key it appends two lists, the node keys and their
	 * formatted values, each headed by a label such as "length[key]".
	 */
	public static List<List<Object>> bhvStatsToArray(Map<String,Map<Node3d,Double>> stats) {
		List<List<Object>> out = new ArrayList<List<Object>>();
		for(String key : stats.keySet()) {
			Map<Node3d,Double> _stats = stats.get(key);
			List<Object> nodes = new ArrayList<Object>(), values = new ArrayList<Object>();
			nodes.add("node-key");
			values.add(new StringBuilder("length[").append(key).append("]").toString());
			for(Node3d node : _stats.keySet()) {
				Double value = _stats.get(node);
				nodes.add(node.getKey());
				values.add(FormatUtils.format(value));
			}
			out.add(nodes);
			out.add(values);
		}
		return out;
	}
	
	/**
	 * Each row is one (period, vertex) pair, with periods in c0's key order and vertices in
	 * skeleton order. Missing lambda and c0 values become 0.0. Every period in c0 must also be a
	 * key of lambda and cij, or the map lookup for that period throws.
	 */
	public static List<List<Object>> bhvEqCoeffsToArray(BehaviorModel bhv) {
		
		List<List<Object>> out = new ArrayList<List<Object>>();
		Shape3dSkeleton skeleton = bhv.getModel().getSkeleton();
		Set<Vertex3d> vertices = getSortedVertexTypes(skeleton);
		Map<Integer,Map<Vertex3d,Double>> lambda = bhv.getLambda();
		Map<Integer,Map<Vertex3d,Double>> c0 = bhv.getC0();
		Map<Integer,Map<Vertex3d,Map<Vertex3d,Double>>> cij = bhv.getCij();
		List<Object> period = new ArrayList<Object>();
		List<Object> keys = new ArrayList<Object>();
		period.add("perid"); keys.add("node-key");
		List<Object> _lambda = new ArrayList<Object>(), _c0 = new ArrayList<Object>();
		// Insertion order keeps one coefficient column per vertex, in vertex order; each column is
		// created the first time it is needed, headed by that vertex's key.
		Map<Vertex3d,List<Object>> _cij = new LinkedHashMap<Vertex3d,List<Object>>();
		_lambda.add("lambda"); _c0.add("c0");
				
		for(int t : c0.keySet()) {
			Map<Vertex3d,Double> lambdat = lambda.get(t), c0t = c0.get(t);
			Map<Vertex3d,Map<Vertex3d,Double>> cijt = cij.get(t);

			for(Vertex3d vertex : vertices) {
				String key = vertex.getKey();
				period.add(t); keys.add(key);
				Double lamtv = lambdat.get(vertex), c0tv = c0t.get(vertex);
				_lambda.add(lamtv == null ? 0.0 : lamtv);
				_c0.add(c0tv == null ? 0.0 : c0tv);
				Map<Vertex3d,Double> cijtv = cijt.get(vertex);
				
				// Every column gets exactly one value per row, so all lists grow in step. For
				// example, 2 periods and 3 vertices give 6 rows, so each list has 7 entries
				// including its header.
				for(Vertex3d _vertex : vertices) {
					
					if(!_cij.containsKey(_vertex)) {
						List<Object> _cijnew = new ArrayList<Object>();
						_cijnew.add(_vertex.getKey());
						_cij.put(_vertex, _cijnew);
					}
					
					List<Object> _cijv = _cij.get(_vertex);
					if(cijtv != null) {
						Double cijtvv = cijtv.get(_vertex);
						_cijv.add(cijtvv == null ? 0.0 : cijtvv);
					}
					else {
						_cijv.add(0.0);
					}
				}
			}
		}
		
		out.add(period);
		out.add(keys);
		out.add(_lambda);
		out.add(_c0);
		for(List<Object> _c : _cij.values()) out.add(_c);
		
		return out;
	}
	
	/**
	 * Rows are (period, vertex) pairs over outCoords's periods. The weights are unboxed to double,
	 * so every from-node and to-node must have a weight or the lookup throws.
	 */
	public static List<List<Object>> bhvNodeCoordsToArray(
			Shape3dSkeleton skeleton,
			Map<Integer,Map<Node3d,Point3d>> outCoords,
			Map<Integer,Map<Node3d,Point3d>> tgtCoords,
			Map<Integer,Map<Node3d,Vector3d>> outShft,
			Map<Integer,Map<Node3d,Vector3d>> tgtShft,
			Map<Node3d,Double> weights) {
		
		Set<Vertex3d> vertices = getSortedVertexTypes(skeleton);
		
		List<List<Object>> out = new ArrayList<List<Object>>();
		List<Object> period = new ArrayList<Object>();
		List<Object> keys = new ArrayList<Object>();
		List<Object> wFrom = new ArrayList<Object>(), wTo = new ArrayList<Object>();
		period.add("period"); keys.add("vertex key");
		wFrom.add("weight-from"); wTo.add("weight-to");
		
		for(int t : outCoords.keySet()) {
			for(Vertex3d vertex : vertices) {
				Node3d n0 = vertex.getNodeFrom();
				Node3d n1 = vertex.getNodeTo();
				double w0 = weights.get(n0), w1 = weights.get(n1);
				period.add(t); keys.add(vertex.getKey());
				wFrom.add(FormatUtils.format(w0)); wTo.add(FormatUtils.format(w1));
			}
		}
		
		out.add(period);
		out.add(keys);
		out.add(wFrom);
		out.add(wTo);
		
		// The raw Map cast lets point maps and vector maps share one helper, which checks each
		// value's type at runtime.
		addNodeCoordsCols((Map)outCoords, out, vertices,true,false,"node-from");
		addNodeCoordsCols((Map)outCoords, out, vertices,false,false,"node-to");
		// Target coordinates are read from the next period, t+1, while output coordinates use
		// period t.
		addNodeCoordsCols((Map)tgtCoords, out, vertices,true,true,"node-from");
		addNodeCoordsCols((Map)tgtCoords, out, vertices,false,true,"node-to");
		addNodeCoordsCols((Map)outShft, out, vertices,true,false,"shift-from");
		addNodeCoordsCols((Map)outShft, out, vertices,false,false,"shift-to");
		addNodeCoordsCols((Map)tgtShft, out, vertices,true,false,"shift-from");
		addNodeCoordsCols((Map)tgtShft, out, vertices,false,false,"shift-to");
		
		return out;
	}
	
	/**
	 * Appends three columns, labelled lbl:x, lbl:y and lbl:z, with one row per vertex for each
	 * period present. If the looked-up period is absent, its rows are skipped, so a column can be
	 * shorter than the period column. For example, with periods 0 to 2 and isNextPeriod, period 2
	 * reads 3 and adds nothing. A value that is neither a Point3d nor a Vector3d, null included,
	 * throws.
	 */
	private static void addNodeCoordsCols(Map<Integer,Map<Node3d,Object>> in,
			List<List<Object>> out, Set<Vertex3d> vertices, boolean isNodeFrom, boolean isNextPeriod, String lbl) {
		List<Object> outX = new ArrayList<Object>();
		List<Object> outY = new ArrayList<Object>();
		List<Object> outZ = new ArrayList<Object>();
		outX.add(new StringBuilder(String.valueOf(lbl)).append(":x").toString());
		outY.add(new StringBuilder(String.valueOf(lbl)).append(":y").toString());
		outZ.add(new StringBuilder(String.valueOf(lbl)).append(":z").toString());
		for(int t : in.keySet()) {
			Map<Node3d,Object> _in = in.get(isNextPeriod ? t+1 : t);
			if(_in != null) for(Vertex3d vertex : vertices) {
				Node3d n = isNodeFrom ? vertex.getNodeFrom() : vertex.getNodeTo();
				Object p = _in.get(n);
				outX.add(FormatUtils.format(p instanceof Point3d ? ((Point3d)p).x : ((Vector3d)p).x));
				outY.add(FormatUtils.format(p instanceof Point3d ? ((Point3d)p).y : ((Vector3d)p).y));
				outZ.add(FormatUtils.format(p instanceof Point3d ? ((Point3d)p).z : ((Vector3d)p).z));
			}
		}
		out.add(outX);
		out.add(outY);
		out.add(outZ);
	}
	
	/**
	 * Row order starts with the vertices listed under type 3. Then, for each leaf of the
	 * one-dimensional branches, it takes the leaf followed by its branch. The LinkedHashSet drops
	 * repeats and keeps each vertex at its first position; a skeleton with no type-3 entry throws.
	 */
	private static Set<Vertex3d> getSortedVertexTypes(Shape3dSkeleton skeleton) {
		
		Set<Vertex3d> vertices = new LinkedHashSet<Vertex3d>();
		Map<Integer,List<Vertex3d>> vtypes = skeleton.getVertexTypes();
		for(Vertex3d v : vtypes.get(3)) vertices.add(v);
		Map<Vertex3d,List<Vertex3d>> branches1d = skeleton.getBranches1Dim();
		for(Vertex3d leaf : branches1d.keySet()) {
			vertices.add(leaf);
			List<Vertex3d> branch1d = branches1d.get(leaf);
			for(Vertex3d v : branch1d) vertices.add(v);
		}
		return vertices;
	}
}
