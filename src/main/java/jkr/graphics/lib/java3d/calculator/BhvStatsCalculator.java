/*
 * Measures how far each node moves during a behavior. The behavior may supply three coordinate
 * series: relative input, absolute input and visual output. Each non-null series is transposed
 * from frame-keyed to node-keyed paths. Each node's path is then reduced to a length through
 * VectorCalculator. The per-node lengths are stored under that series' key. A null series is left
 * out of the result.
 */
package jkr.graphics.lib.java3d.calculator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.core.utils.converter.MapConverter;
import jkr.core.utils.data.SortUtils;
import jkr.graphics.lib.java3d.behavior.BehaviorModel;
import jkr.graphics.lib.java3d.shape.dim3.model.Node3d;

public class BhvStatsCalculator extends Img3dCalculator
{
	public static final String KEY_NODE_TRANSLATE_INPUT_REL = "bhv-input-rel";
	public static final String KEY_NODE_TRANSLATE_INPUT_ABS = "bhv-input-abs";
	public static final String KEY_NODE_TRANSLATE_OUTPUT = "bhv-output";
	
	public BhvStatsCalculator()
	{
		type = Img3dCalculator.TYPE_BHV_STATS;
	}
	
	public Map<String, Map<Node3d, Double>> getNodeStats(BehaviorModel bhv)
	{
		/*
		 * geometry of behavior:
		 * for each node, get total vector length between start and end point:
		 *   1. using rel coordinates
		 *   2. using abs coordinates
		 *   3. using visual output
		 */
		Map<String, Map<Node3d, Double>> stats = new LinkedHashMap<>();
		
		// Keyed frame number -> node -> point; transpose turns this into node -> frame -> point,
		// the shape getNodeTransformLength expects.
		Map<Integer, Map<Node3d, Point3d>> in = bhv.getNodeCoordinateInputRel();
		if (in!=null)
		{
			Map<Node3d, Double> _stats = getNodeTransformLength(MapConverter.transpose(in));
			stats.put(KEY_NODE_TRANSLATE_INPUT_REL, _stats);
		}
		in = bhv.getNodeCoordinateInputAbs();
		if (in!=null)
		{
			Map<Node3d, Double> _stats = getNodeTransformLength(MapConverter.transpose(in));
			stats.put(KEY_NODE_TRANSLATE_INPUT_ABS,  _stats);
		}
		in = bhv.getNodeCoordinateOutput();
		if (in!=null)
		{
			Map<Node3d, Double> _stats = getNodeTransformLength(MapConverter.transpose(in));
			stats.put(KEY_NODE_TRANSLATE_OUTPUT, _stats);
		}
		return stats;
	}
	
	/**
	 * @input
	 * node -> frame number -> (x, y, z)
	 * 
	 * @output
	 * node -> transform length (diff vector length)
	 */
	private Map<Node3d, Double> getNodeTransformLength(Map<Node3d, Map<Integer, Point3d>> in)
	{
		Map<Node3d, Double> stats = new LinkedHashMap<>();
		
		for (Node3d node : in.keySet())
		{
			Map<Integer, Point3d> path = in.get(node);
			// Differences are taken over the path's values in the frame map's iteration order, so
			// neighbouring entries must be neighbouring frames.
			List<Vector3d> _path = VectorCalculator.diff(path.values());
			
			double d = VectorCalculator.length(_path);
			
			stats.put(node, d);
		}
		
		SortUtils.sortMapByValues(stats, false);
		
		return stats;
	}
}
