/*
 * Stores a graph of Node3d points joined by Vertex3d segments, with several indexes: nodes by key,
 * vertices by key, the vertices touching each node, node weights, and vertex lists by type.
 * addVertex fills the first four indexes; vertexTypes comes from setVertexTypes and is read by
 * getBranches1Dim and toString. resize and shift move node points in place, and vertices share
 * those Node3d objects, so they move too. Branch tracing walks from a vertex's to-node while that
 * node touches exactly two vertices.
 */
package jkr.graphics.lib.java3d.shape.dim3.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.vecmath.Point3d;

/**
 * Skeleton structure of a shape object as a graph
 *
 */
public class Shape3dSkeleton {

	protected Map<String,Node3d> nodes;
	
	protected Map<String,Vertex3d> vertices;
	
	/**
	 * Node3d does not override equals, so two node objects with the same key are separate keys
	 * here.
	 */
	protected Map<Node3d, Set<Vertex3d>> nodeVertices;
	
	protected Map<Node3d, Double> nodeWeights;
	
	protected Map<Integer,List<Vertex3d>> vertexTypes;
	
	protected Shape3dModel shape3dModel;
	
	public Shape3dSkeleton() 
	{
		this.nodes = new LinkedHashMap<String,Node3d>();
		this.vertices = new LinkedHashMap<String,Vertex3d>();
		this.nodeVertices = new LinkedHashMap<Node3d, Set<Vertex3d>>();
		this.nodeWeights = new LinkedHashMap<Node3d, Double>();
		this.vertexTypes = new LinkedHashMap<Integer,List<Vertex3d>>();
	}
	
	public void setShape3dModel(Shape3dModel shape3dModel)
	{
		this.shape3dModel = shape3dModel;
	}
	
	public void addVertex(Vertex3d vertex)
	{
		Node3d nFrom = vertex.getNodeFrom();
		Node3d nTo = vertex.getNodeTo();
		
		//add nodes
		nodes.put(nFrom.getKey(), nFrom);
		// A later node with an existing key replaces the entry in nodes while keeping its own set
		// in nodeVertices.
		nodes.put(nTo.getKey(), nTo);
		
		//add vertices
	    vertices.put(vertex.getKey(), vertex);	
		
		//add node-vertex connections
	    if (!nodeVertices.containsKey(nFrom)) 
	    {
	    	nodeVertices.put(nFrom, new LinkedHashSet<Vertex3d>());
	    }
	    
	    if (!nodeVertices.containsKey(nTo)) 
	    {
	    	nodeVertices.put(nTo, new LinkedHashSet<Vertex3d>());
	    }
	    
	    Set<Vertex3d> vsetFrom = nodeVertices.get(nFrom);
	    // Vertex3d equality is by node pair, so re-adding a vertex with the same endpoints adds
	    // nothing to these sets.
	    vsetFrom.add(vertex);
	    Set<Vertex3d> vsetTo = nodeVertices.get(nTo);
	    vsetTo.add(vertex);
	    
	    //add node weights
	    nodeWeights.put(nFrom, new Double(1.0));
	    // Each add resets both endpoint weights to 1.0, overwriting any weight set earlier through
	    // setNodeWeight.
	    nodeWeights.put(nTo, new Double(1.0));
	}
	
	public void setNodeWeight(Node3d node, Double weight)
	{
		nodeWeights.put(node, weight);
	}
	
	public void setVertexTypes(Map<Integer,List<Vertex3d>> vertexTypes)
	{
		this.vertexTypes = vertexTypes;
	}
	
	// resize
	public void resize(double height)
	{
		// Scales every node about the origin by the ratio of target to current height; current
		// height 2 and target 1 halve all coordinates.
		double _height = this.getHeight();
		for(Node3d node : nodes.values())
		{
			this.scalePoint(node.getValue(), _height, height);
		}
	}
	
	//shift
	public void shift(double x, double y, double z)
	{
		for(Node3d node : nodes.values())
		{
			this.shiftPoint(node.getValue(), x, y, z);
		}
	}
	
	public Map<String,Node3d> getNodes()
	{
		return nodes;
	}
	
	public Map<String,Vertex3d> getVertices()
	{
		return vertices;
	}
	
	public Map<Node3d, Set<Vertex3d>> getNodeVertices() 
	{
		return nodeVertices;
	}
	
	public Map<Node3d,Double> getNodeWeights()
	{
		return nodeWeights;
	}
	
	public Map<Integer,List<Vertex3d>> getVertexTypes()
	{
		return vertexTypes;
	}
	
	public Map<Vertex3d,List<Vertex3d>> getBranches1Dim()
	{
		Map<Vertex3d,List<Vertex3d>> branches = new LinkedHashMap<Vertex3d,List<Vertex3d>>();
 		
		// Maps each leaf to the chain found by getLeafBranch; needs a TYPE_LEAF entry in
		// vertexTypes.
		for(Vertex3d leaf : this.vertexTypes.get(Vertex3d.TYPE_LEAF))
		{
			List<Vertex3d> branch = this.getLeafBranch(leaf);
			branches.put(leaf, branch);
		}
		return branches;
	}
	
	public double getHeight()
	{
		// Height is the sum of vertical extents of six named vertices down one leg, so all six
		// keys must be present.
		Vertex3d head = vertices.get("head");
		Vertex3d neck = vertices.get("neck");
		Vertex3d body = vertices.get("body");
		Vertex3d legTop = vertices.get("leg-left-top");
		Vertex3d legJoint = vertices.get("leg-left-joint");
		Vertex3d legBottom = vertices.get("leg-left-bottom");
		
		double h = this.getHeight(head) + this.getHeight(neck) + this.getHeight(body)
			+ this.getHeight(legTop) + this.getHeight(legJoint) + this.getHeight(legBottom);
		
		return h;
	}
	
	@Override
	public String toString()
	{
		// print nodes
		StringBuilder out = new StringBuilder();
		out.append("nodes:\n");
		for(String key : nodes.keySet())
		{
			Node3d n = nodes.get(key);
			out.append("\t" + key + "\t" + n.toString() + "\n");
		}
		out.append("\n");
		
		// print vertices
		out.append("vertices:\t key \t (node-from, node-to) \t type \n");
		for(String key : vertices.keySet())
		{
			Vertex3d v = vertices.get(key);
			out.append("\t" + key + "\t" 
				+ "("  + v.getNodeFrom().getKey() + "," + v.getNodeTo().getKey() + ")" + "\t" 
				+ "[" + this.getType(v.getType()) + "]" + "\n");
		}
		out.append("\n");
		
		// print connections
		out.append("connections:\n");
		for(Node3d n : this.nodeVertices.keySet())
		{
			out.append("\t" + n.getKey() + "\t" + "[");
			
			Set<Vertex3d> vset = this.nodeVertices.get(n);
			// A separator goes before every key except the first.
			int j = 0;
			for(Vertex3d v : vset)
			{
				out.append((j == 0 ? "" : ";") + v.getKey());
				j++;
			}
			out.append("]" + "\n");
		}
		
		//print 1-dim branches
		out.append("\n");
		out.append("1-dim branches:\n");
		for(Vertex3d leaf : this.vertexTypes.get(Vertex3d.TYPE_LEAF))
		{
			List<Vertex3d> branch = this.getLeafBranch(leaf);
			out.append("\t" + leaf.getKey() + "\t" + "[");
			
			int j = 0;
			for(Vertex3d v : branch)
			{
				out.append((j == 0 ? "" : ";") + v.getKey());
				j++;
			}
			out.append("]" + "\n");
		}
		
		out.append("\n");
		out.append("n-dim vertices:\n");
		
		//print n-dim vertices
		int i = 0;
		// Needs a TYPE_BRANCH_N entry in vertexTypes.
		for(Vertex3d vertex : this.vertexTypes.get(Vertex3d.TYPE_BRANCH_N))
		{
			out.append("\t" + vertex.getKey() + "\t" + i + "\n");
			i++;
		}
		
		return out.toString();
	}
	
	//---- protected ----
	protected String getType(int type)
	{
		// TYPE_UNDEF and any unknown value fall through to "undefined".
		switch(type)
		{
			case Vertex3d.TYPE_LEAF:
				return "leaf";
			case Vertex3d.TYPE_BRANCH_1:
				return "branch-1";
			case Vertex3d.TYPE_BRANCH_N:
				return "branch-n";
			case Vertex3d.TYPE_ISOLATED:
				return "isolated";
			default:
				return "undefined";
		}
	}
	
	protected void shiftPoint(Point3d p, double x, double y, double z)
	{
		p.x += x;
		p.y += y;
		p.z += z;
	}
	
	protected void scalePoint(Point3d p, double h0, double h1)
	{
		// Scaling is about the origin, so points also move toward or away from it.
		p.x = p.x*h1/h0;
		p.y = p.y*h1/h0;
		p.z = p.z*h1/h0;
	}
	
	protected double getHeight(Vertex3d v)
	{
		Node3d nFrom = v.getNodeFrom();
		Node3d nTo = v.getNodeTo();
		
		// Only the y difference counts; x and z offsets add no height.
		return Math.abs(nFrom.getValue().y - nTo.getValue().y);
	}
	
	/**
	 * The leaf itself is excluded; the list holds the vertices reached by repeated steps through
	 * to-nodes until a step returns null.
	 */
	protected List<Vertex3d> getLeafBranch(Vertex3d leaf)
	{
		List<Vertex3d> branch = new ArrayList<Vertex3d>();
		
		Vertex3d v = this.getNeighborVertex(leaf);
		while(v != null)
		{
			branch.add(v);
			v = this.getNeighborVertex(v);
		}
		
		return branch;
	}
	
	protected Vertex3d getNeighborVertex(Vertex3d vertex)
	{
		Node3d nodeTo = vertex.getNodeTo();
		Set<Vertex3d> neighbors = this.nodeVertices.get(nodeTo);
		
		// Only a node touching exactly two vertices continues the chain; an end node (one) or a
		// junction (three or more) stops it.
		if(neighbors != null && neighbors.size() == 2)
		{
			Iterator<Vertex3d> iter = neighbors.iterator();
			Vertex3d v1 = iter.next();
			Vertex3d v2 = iter.next();
			
			// Given vertex a at a node with set {a,b}, returns b; the comparison uses Vertex3d
			// equality on node pairs.
			Vertex3d v = v1.equals(vertex) ? v2 : v1;
			return v;
		}
		
		return null;
	}
}
