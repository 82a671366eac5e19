/*
 * Plots a nested discrete set as a scatter of circle markers on the inherited canvas.
 */
package jkr.graphics.lib.draw2d;

import java.util.LinkedList;
import java.util.List;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRnRm;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.graphics.iLib.oographix.LineType;

public class OOGraphixSets extends OOGraphix {

	/**
	 * For each outer node it pairs coordinate xi of that node's state with coordinate yj of each
	 * inner node's state. For example, outer state (1,2) with inner states (5) and (7) and xi=yj=0
	 * gives points (1,5) and (1,7). Out-of-range indices throw IndexOutOfBoundsException.
	 */
	public void addSetXYGraph(ISetDiscreteRnRm<IRnNode,IRnNode> xyset, int xi, int yj)
	{
		LinkedList<Double[]> setlist = new LinkedList<>();
		for(ITreeNode<List<Double>> xnext:xyset) {
			List<Double> x = xnext.getState();
			
			// The node's data must be an ISetDiscreteRn, otherwise this cast throws
			// ClassCastException.
			ISetDiscreteRn<IRnNode> yset = (ISetDiscreteRn<IRnNode>) xnext.getData();
			
			for(IRnNode ynext:yset) {
				Double[] xy = new Double[2];
				xy[0] = x.get(xi);
				xy[1] = ynext.getState().get(yj);
				setlist.add(xy);
			}	
		}
		int n = setlist.size();
		Double[] x = new Double[n];
		Double[] y = new Double[n];
		for(int i=0;i<n;i++) {
			Double[] xy = setlist.get(i);
			x[i] = xy[0];
			y[i] = xy[1];	
		}		
		// The line is added under an empty id.
		addLine("", LineType.CIRCLE, x, y);
	}
}
