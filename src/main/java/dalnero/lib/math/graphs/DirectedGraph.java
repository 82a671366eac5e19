/*
 * Keeps a directed graph as a map from node id to node, where each node owns a list of outgoing
 * edges (called vertices here), and each edge points to its end node. Nodes are looked up and
 * added by id. The relabelling methods walk every node's edge list. Closure follows edges from a
 * start set and gathers every reachable node into a fresh graph that holds the same node objects.
 * Partitioning builds one such closure for each start node that no earlier closure covers. The two
 * doubleToString helpers format numeric labels.
 */
package dalnero.lib.math.graphs;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph;

public class DirectedGraph implements IDirectedGraph{
	 
 	/**
 	 * Keyed by each node's id, so adding a second node with the same id replaces the first.
 	 * getNodes hands out this map's live values view.
 	 */
 	protected HashMap<String, INode> idToNodeMap;

 	
	public DirectedGraph(){

	 	idToNodeMap = new HashMap<String, INode>();

	}

	/**
	 * Only builds the node. getNode and containsNode do not see it until addNode stores it.
	 */
	public INode newNode(String id){
		
		return new Node(id);

	}

	public INode getNode(String id){
		
		return idToNodeMap.get(id);

	}


	public void addNode(INode node){
		
		idToNodeMap.put(node.getId(), node);

	}

	public boolean containsNode(String nodeId){
		
		return idToNodeMap.containsKey(nodeId);

	}

	public Collection<INode> getNodes(){
		
		return idToNodeMap.values();

	}


	public void setTerminalNodesColor(Color c){
		
		for (INode node: getNodes())
			if (node.isTerminal())
				node.setColor(c);

	}


	public void setVertexLabelsToIds(){

		for (INode n: getNodes()){
			
			for (IVertex v: n.getVertices()){
				
				v.setLabel(v.getId());
				
			}

		}

	}

	/**
	 * Each edge's label becomes its values in parentheses; for example, values {1.5, 2.0} give
	 * "(1.5,2)".
	 */
	public void setVertexLabelsToValues(){

		for (INode n: getNodes()){
			
			for (IVertex v: n.getVertices()){
				
				v.setLabel( doubleToString(v.getValues()) );
				
			}

		}

	}

	public void setVertexLabelsToIdValue(){

		for (INode n: getNodes()){
			
			for (IVertex v: n.getVertices()){
				
				v.setLabel( v.getId()+":"+doubleToString(v.getValues()) );
				
			}

		}

	}


	/**
	 * Ids with no node in this graph are skipped without error, so an empty or wholly unknown set
	 * yields an empty graph.
	 */
	public IDirectedGraph getNodeSetClosure(HashSet<String> nodeIdSet){

		Collection<INode> nodeCollection = new ArrayList<INode>();
		for (String id : nodeIdSet)
			if (idToNodeMap.containsKey(id))
				nodeCollection.add( idToNodeMap.get(id) );

		return getNodeSetClosure(nodeCollection);
	
	}

	public IDirectedGraph getNodeSetClosure(Collection<INode> nodeCollection){

		IDirectedGraph graph = new DirectedGraph();

		return getNodeSetClosure(graph, nodeCollection);
	
	}

	public Collection<IDirectedGraph> getGraphPartition(HashSet<String> nodeIdSet){

		Collection<INode> nodeCollection = new ArrayList<INode>();
		for (String id : nodeIdSet)
			if (idToNodeMap.containsKey(id))
				nodeCollection.add( idToNodeMap.get(id) );

		return getGraphPartition(nodeCollection);
	
	}

	/**
	 * A start node is skipped when an earlier closure already holds it or when this graph has no
	 * node with its id. Closures can overlap: with edges A->C and B->C and starts A then B, the
	 * result is {A,C} and {B,C}, since B is not in the first closure.
	 */
	public Collection<IDirectedGraph> getGraphPartition(Collection<INode> nodeCollection){

		Collection<IDirectedGraph> graphPartition = new ArrayList<IDirectedGraph>();

		boolean nodeInPartition;
		for (INode node: nodeCollection){
			
			nodeInPartition = false;
			
			for (IDirectedGraph graph: graphPartition)
				if (graph.containsNode(node.getId()))
					nodeInPartition = true;
			
			if (!nodeInPartition && containsNode(node.getId())){
				
				// A HashSet of nodes is not a HashSet of strings, so this call binds to the
				// Collection overload.
				HashSet<INode> _nodeSet = new HashSet<INode>();
				_nodeSet.add(node);
				
				graphPartition.add( getNodeSetClosure(_nodeSet) );
				
			}
			
		}

		return graphPartition;
	
	}

	/**
	 * Works level by level. It adds the current nodes, gathers the end nodes of their edges that
	 * the result lacks, and recurses on them. It stops when a level finds nothing new. Each level
	 * adds at least one unseen id, so the depth is bounded by the number of reachable nodes. A
	 * node reached twice in one level is listed twice but stored once, because the DirectedGraph
	 * passed in keys by id. End nodes are followed even when this graph's own map lacks them.
	 */
	private IDirectedGraph getNodeSetClosure(IDirectedGraph graph, Collection<INode> nodeCollection){

	 	for (INode node: nodeCollection)
			graph.addNode(node);
 		
 		Collection<INode> _nodeCollection = new ArrayList<INode>();
 		INode nodeEnd;
 		for (INode node: nodeCollection){

 			for (IVertex vertex: node.getVertices()){
	 			
	 			nodeEnd = vertex.getNodeEnd();
	 			
	 			if( !graph.containsNode(nodeEnd.getId()) )
	 				_nodeCollection.add( nodeEnd );
	 			
	 		}

	 	}
		
		if (_nodeCollection.isEmpty())
	 		return graph;
		else
			return getNodeSetClosure(graph, _nodeCollection);

	}


	// Values in scientific notation are shortened to their leading digit and exponent
	protected String doubleToString(double x){

		// Java's string form uses an E for magnitudes outside 1e-3 to 1e7. For example, 1.5E-7
		// becomes "1." plus "E-7", giving "1.E-7". A negative value keeps three characters, so
		// -2.5E10 gives "-2.E10".
		String sx = ""+x;
		int ind = sx.indexOf('E');

		// Plain values go through the default locale's format with at most two fraction digits
		// (3.14159 gives "3.14"), and any comma it writes becomes a dot.
		if (ind == -1){		
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(2);
			return nf.format(x).replace(',', '.');
		}

		String out = "";
		if (x < 0.0)
			out = (new String(x+"")).substring(0,3)+sx.substring(ind);
		else
			out = (new String(x+"")).substring(0,2)+sx.substring(ind);

		return out;

	}

	/**
	 * An empty array gives "()".
	 */
	protected String doubleToString(double[] x){

		String str = "(";

		for (int i=0;i<x.length;i++) {
			str = str + doubleToString(x[i]);
			if (i < x.length-1) str = str + ",";
		}

		str = str + ")";

		return str;

	}


	/**
	 * Starts with a label equal to its id, black color, size 30, not terminal, no values, no data
	 * and an empty edge list.
	 */
	public static class Node implements INode{

		protected String id = "";
		protected String label = "";
		protected double[] values;
		protected boolean isTerminal = false;
		protected Color color = Color.BLACK;
		protected int size = 30;
		protected Object data;
		protected LinkedList<IVertex> vertices;


		public Node(String id){

			vertices = new LinkedList<IVertex>();
			this.id = id;
			this.label = id;

		}


		public void setColor(Color c){
			
			color = c;
			
		}	

		/**
		 * Only "red", "green" and "blue" change the color; any other string leaves it as it was.
		 */
		public void setColor(String c){
			
			if (c.equals("red")) color = Color.RED;
			if (c.equals("green")) color = Color.GREEN;
			if (c.equals("blue")) color = Color.BLUE;

		}	

		public Color getColor(){
			
			return color;

		}

		/**
		 * Compares by reference with the Color constants, so only those shared instances map to
		 * names. Every other color, including the default black, returns "black".
		 */
		public String getColorAsString(){
			
			if (color == Color.RED)
				return "red";
			if (color == Color.GREEN)
				return "green";
			if (color == Color.BLUE)
				return "blue";
			
			return "black";
			
		}


		/**
		 * Stores the given list itself, so later changes to that list show up as this node's
		 * edges.
		 */
		public void setVertices(LinkedList<IVertex> list){

			vertices = list;

		}

		public LinkedList<IVertex> getVertices(){

			return vertices;

		}


		/**
		 * The new edge runs from this node to node_, and label_ serves as both its id and its
		 * label.
		 */
		public void addVertex(INode node_, String label_){

			vertices.add(new Vertex(this, node_, label_));

		}

		public double[] getValues(){
			
			return values;

		}

		public void setValues(double[] values){
			
			this.values = values;

		}


		public Object getData(){
			
			return data;

		}

		public void setData(Object data){
			
			this.data = data;

		}


		public String getId(){

			return id;
			
		}

		
		public void setLabel(String label){

			this.label = label;
			
		}

		public String getLabel(){

			return label;
			
		}

		
		public void setSize(int size){

			this.size = size;
			
		}

		public int getSize(){

			return size;
			
		}

		
		public boolean isTerminal(){

			return isTerminal;
			
		}

		public void setTerminal(boolean b){

			isTerminal = b;

		}

		
	}

	public static class Vertex implements IVertex{

		protected String id = "";
		protected String label = "";
		protected INode nodeStart;
		protected INode nodeEnd;
		protected double[] values;
		protected Color color = Color.BLUE;
		protected Object data;


		/**
		 * Leaves both end nodes null until the setters run. Closure reads getNodeEnd, so the end
		 * node must be set first.
		 */
		public Vertex(String id){

			this.id = id;
			this.label = id;

		}


		public Vertex(INode nodeStart, INode nodeEnd, String name){

			this.nodeStart = nodeStart;
			this.nodeEnd = nodeEnd;
			id = name;
			label = name;

		}


		public String getLabel(){

			return label;
			
		}

		public void setLabel(String label){

			this.label = label;
			
		}


		public INode getNodeStart(){

			return nodeStart;

		}

		public void setNodeStart(INode nodeStart){

			this.nodeStart = nodeStart;

		}

		
		public INode getNodeEnd(){

			return nodeEnd;

		}

		public void setNodeEnd(INode nodeEnd){

			this.nodeEnd = nodeEnd;

		}


		public double[] getValues(){
			
			return values;

		}

		public void setValues(double[] values){
			
			this.values = values;

		}


		public Color getColor(){

			return color;
			
		}

		public void setColor(Color color){

			this.color = color;
			
		}


		public Object getData(){
			
			return data;

		}

		public void setData(Object data){
			
			this.data = data;

		}


		public String getId(){

			return id;
			
		}

		
	}


}
