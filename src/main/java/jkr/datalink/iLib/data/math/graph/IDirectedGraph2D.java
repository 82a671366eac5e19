/*
 * Directed graph with 2D layout data: nodes hold integer position arrays and can add vertices with
 * an angle, and vertices report a gamma value.
 */
package jkr.datalink.iLib.data.math.graph;

public interface IDirectedGraph2D extends IDirectedGraph {

	interface INode2D extends IDirectedGraph.INode {

		public void setPosition(int[] position);

		public int[] getPosition();

		public void addVertex(IDirectedGraph.INode nodeTo, String label, double angle);
	}

	interface IVertex2D extends IDirectedGraph.IVertex {

		public double getGamma();

	}

	IDirectedGraph getGraph();

	int[] getNodePosition(IDirectedGraph.INode aNode);

	double getGamma(IDirectedGraph.IVertex vertex);

}
