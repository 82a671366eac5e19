package jkr.graphics.lib.oographix.elements;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jkr.graphics.lib.oographix.TransformKR08;
import jkr.graphics.lib.oographix.shapes.Shape;
import jkr.graphics.lib.oographix.shapes.ShapeBasic;
import jkr.graphics.lib.oographix.shapes.ShapeConnector;

/**
 *
 * Draws a state-action diagram: labelled nodes connected by labelled edges.
 *
 */
public class StateActionDiagramKR08 extends ShapeCollectionComposite {

	private double[]	nodeX,	// x-coordinates of the nodes
						nodeY;	// y-coordinates of the nodes

	private String[]	nodeLabels;	// State labels of the nodes

	private int[]	nodeSizes;	// Sizes of state shapes

	private List<Integer>[]	vertexSinks;	// Edges from the nodes


	private List<String>[]	vertexLabels;	// Labels attached to edges


	// Features:
	private int	n;		// Number of nodes of the state-action diagram 
	private int	nodeType = 0;	// Type of the shape of all nodes

	private ShapeCollectionSimple	nodeCollection,	vertexCollection;


	private HashMap<String, Integer> NumVertices;

	public StateActionDiagramKR08(String id, List<Double> nodeX, List<Double> nodeY,
			List<String> nodeLabels, List<Integer> nodeSizes, List<List<Integer>> vertexSinks,
			List<List<String>> vertexLabels) {
		super(id);
		setStateActionDiagram(toDoubleArray(nodeX), toDoubleArray(nodeY),
				nodeLabels.toArray(new String[] {}), toIntArray(nodeSizes),
				vertexSinks.toArray(new List[0]), vertexLabels.toArray(new List[0]));
	}

	public StateActionDiagramKR08(String id, double[] nodeX, double[] nodeY, String[] nodeLabels,
			int[] nodeSizes, List<Integer>[] vertexSinks, List<String>[] vertexLabels) {
		super(id);
		setStateActionDiagram(nodeX, nodeY, nodeLabels, nodeSizes, vertexSinks, vertexLabels);
	}

	public StateActionDiagramKR08(String id, String description) {
		super(id, description);
	}

	@Override
	public void paintComponent(Graphics g, TransformKR08 transformer) {

		super.paintComponent(g, transformer);

		int[][] nodeXY = transformer.transform(this.nodeX, this.nodeY);

		Iterator<Shape> nIter = this.nodeCollection.shapeIterator();
		// Node shapes are moved to transformed screen positions before each paint, because the
		// transform may change between paints.
		for(int i=0; i<this.n && nIter.hasNext(); i++) {
			g.setColor(this.colors[i]);
			ShapeBasic node = (ShapeBasic)nIter.next();
			node.setData(nodeXY[0][i], nodeXY[1][i], this.sizes[i]);
		}

		this.nodeCollection.paintComponent(g, transformer);

		Iterator<Shape> vIter = this.vertexCollection.shapeIterator();
		while(vIter.hasNext()) {
			ShapeConnector vertex = (ShapeConnector)vIter.next();
			// Connectors are re-fed their end shapes so they follow the nodes just moved.
			vertex.setData(vertex.getS0(), vertex.getS1());
		}
		this.vertexCollection.paintComponent(g, transformer);

	}

	@Override
	public void updateElement() {
		setBounds(this.nodeX, this.nodeY);
	}

	/**
	 * Constructs the set of state-action graph states with their external properties (positions, size, labels)
	 * and inner topology (graph adjacency lists).
	 */
	private void setStateActionDiagram(double[] x, double[] y, String[] labels, int[] sizes, List<Integer>[] sinks,
			List<String>[] sinkLabels) {

		this.nodeX = x;
		this.nodeY = y;

		this.nodeLabels = labels;
		this.nodeSizes = sizes;

		this.vertexSinks = sinks;
		this.vertexLabels = sinkLabels;

		// The node count is the length of the shortest input array; extra entries in longer arrays
		// are ignored.
		this.n = Math.min(
				Math.min(
						Math.min(labels.length, sizes.length),
						Math.min(x.length, y.length)
						),
				Math.min(sinkLabels.length, sinks.length)
				);

		setDefaults(this.n);

		// Bounds are set before the shapes are built; setDefaults is given the node count first,
		// since fonts are indexed per node below.
		updateElement();
		setDiagramNodeCollection();

	}

	private double gammaMultiplier = .1;

	/**
	 * Constructs the state-action diagram using ShapeCollectionSimple.
	 */
	private void setDiagramNodeCollection() {

		this.nodeCollection = new ShapeCollectionSimple(this.id + "_nodes");
		this.vertexCollection = new ShapeCollectionSimple(this.id + "_vertices");
		this.sizes = this.nodeSizes;

		this.NumVertices = new HashMap<String, Integer>();

		// Adding nodes:
		for(int i=0; i<this.n; i++) {
			ShapeBasic node = new ShapeBasic(this.id + "_nodes_" + i, 0, 0, this.nodeSizes[i]);
			node.setShapeType(this.nodeType);
			node.addLabel(this.nodeLabels[i], this.fonts[i], 1, 1, 1, 1, 0, 0);
			this.nodeCollection.addShape(node);
		}

		// Adding vertices:
		double gamma = 0; // No parallel lines
		for(int i=0; i<this.n; i++) {
			Iterator<Integer> vIter = this.vertexSinks[i].iterator();
			Iterator<String> vLabelIter = this.vertexLabels[i].iterator();
			while(vIter.hasNext() && vLabelIter.hasNext()) {
				int j = vIter.next();
				String jLabel = vLabelIter.next();

				// Repeated edges between the same pair of nodes are bent alternately to either side:
				if(this.NumVertices.containsKey(getEdgeKey(i, j))) {
					int nv = this.NumVertices.get(getEdgeKey(i, j));
					gamma = this.gammaMultiplier*nv;
					if(nv < 0) nv = -nv + 1;
						else nv = -nv;
					NumVertices.put(getEdgeKey(i, j), nv);
				}
				else {
					gamma = 0;
					NumVertices.put(getEdgeKey(i, j), 1);
					NumVertices.put(getEdgeKey(j, i), 1);
				}

				try {
					ShapeConnector vertex = new ShapeConnector(this.id + "_vertices_" +
							i + "_" + j,
							(ShapeBasic)nodeCollection.getShape(this.id + "_nodes_" + i),
							(ShapeBasic)nodeCollection.getShape(this.id + "_nodes_" + j),
							gamma);
					vertex.addLabel(jLabel, this.fonts[i], 1, 1, 1, 1, 0, 0);
					this.vertexCollection.addShape(vertex);
				} catch (Exception e) {}

			}
		}

	}

	/**
	 * @param n Source vertex.
	 * @param m Sink vertex.
	 * @return the key "n;m" of the edge from n to m.
	 */
	private String getEdgeKey(int n, int m) {
		// Ordered key, so "i;j" and "j;i" are distinct entries.
		return n + ";" + m;
	}

}
