/*
 * Filters a node-path map in place, keeping only the nodes whose filter value is at least the
 * threshold. Nodes absent from either map are dropped. The survivors end up in the filter map's
 * iteration order.
 */
package jkr.graphics.lib.java3d.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.vecmath.Point3d;

import jkr.graphics.lib.java3d.shape.dim3.model.Node3d;

public class Filter {

	public static void filterNodes(Map<Node3d,Map<Integer,Point3d>> nodes, Map<Node3d,Double> filter, double threshold) {
		Map<Node3d,Map<Integer,Point3d>> _nodes = new LinkedHashMap<Node3d,Map<Integer,Point3d>>();
		for(Node3d node : filter.keySet()) {
			// Unboxing throws if the filter map holds a null value.
			double value = filter.get(node);
			if(value >= threshold && nodes.containsKey(node)) {
				Map<Integer,Point3d> path = nodes.get(node);
				_nodes.put(node, path);
			}
		}
		// The kept entries go back into the caller's own map, so existing references to it see the
		// filtered result.
		nodes.clear();
		for(Node3d node : _nodes.keySet()) {
			Map<Integer,Point3d> path = _nodes.get(node);
			nodes.put(node,path);
		}
	}
	
}
