package jkr.graphics.lib.java3d.calculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.graphics.lib.java3d.shape.dim3.model.Node3d;
import jkr.graphics.lib.java3d.shape.dim3.model.Shape3dSkeleton;
import jkr.graphics.lib.java3d.shape.dim3.model.Vertex3d;

public class ModelCalculator extends Img3dCalculator
{
	public ModelCalculator()
	{
		type = Img3dCalculator.TYPE_MODEL;
	}
	
	public static void setSkeletonStructure(Shape3dSkeleton skeleton)
	{
		setVertexTypes(skeleton);
	}
	
	/**
	 * define vertex types:
	 * - leaf
	 * - bridge
	 * - branch
	 * - isolated
	 */
	private static void setVertexTypes(Shape3dSkeleton skeleton)
	{
		Map<String, Vertex3d> vertices = skeleton.getVertices();
		Map<Node3d, Set<Vertex3d>> nodeVertices = skeleton.getNodeVertices();
		
		// Every vertex starts as branch (3); the passes below only lower the type where their
		// conditions hold.
		for (Vertex3d vertex : vertices.values())
		{
			vertex.setType(3);
		}
		
		// define isolated and leaf vertices
		setLeafVertices(vertices, nodeVertices);
		
		// define vertices with degree 2 (between two nodes of degree 2)
		setBranch1Vertices(vertices, nodeVertices);
		
		// update global vertex types map
		// 0: isolated, 1: leaf, 2: between two nodes of degree 2, 3: branch
		Map<Integer, List<Vertex3d>> vertexTypes = skeleton.getVertexTypes();
		
		List<Vertex3d> isolated = new ArrayList<>();
		List<Vertex3d> leafs = new ArrayList<>();
		List<Vertex3d> branch_1 = new ArrayList<>();
		List<Vertex3d> branch_n = new ArrayList<>();
		
		for (Vertex3d v : vertices.values())
		{
			int type = v.getType();
			switch (type)
			{
				case 0:
					isolated.add(v);
				break;
				case 1:
					leafs.add(v);
				break;
				case 2:
					branch_1.add(v);
				break;
				// A vertex left at -1 by setLeafVertices matches no case and lands in none of the
				// four lists.
				case 3:
					branch_n.add(v);
				break;
			}
		}
		
		vertexTypes.put(0, isolated);
		vertexTypes.put(1, leafs);
		vertexTypes.put(2, branch_1);
		vertexTypes.put(3, branch_n);
	}
	
	/**
	 * n = number of vertices at both end nodes:
	 * n<2: type -1
	 * n==2: isolated (type 0)
	 * n==3: leaf (type 1)
	 * otherwise: branch (unchanged)
	 */
	private static void setLeafVertices(Map<String, Vertex3d> vertices, Map<Node3d, Set<Vertex3d>> nodeVertices)
	{
		for (Vertex3d vertex : vertices.values())
		{
			Node3d nFrom = vertex.getNodeFrom();
			Node3d nTo = vertex.getNodeTo();
			
			// Counts include this vertex itself at each end node, so 2 means no neighbour at
			// either end and 3 means exactly one. Every end node must be a key of nodeVertices.
			int n = nodeVertices.get(nFrom).size();
			n+= nodeVertices.get(nTo).size();
			
			if (n<2)
			{
				vertex.setType(-1);
			}
			else if (n==2)
			{
				vertex.setType(0);
			}
			else if (n==3)
			{
				vertex.setType(1);
			}
		}
	}
	
	private static void setBranch1Vertices(Map<String, Vertex3d> vertices, Map<Node3d, Set<Vertex3d>> nodeVertices)
	{
		boolean isUpdated = false;
		
		for (Vertex3d vertex : vertices.values())
		{
			if (vertex.getType()==3)
			{
				Node3d nFrom = vertex.getNodeFrom();
				Node3d nTo = vertex.getNodeTo();
				
				Set<Vertex3d> vFrom = nodeVertices.get(nFrom);
				Set<Vertex3d> vTo = nodeVertices.get(nTo);
				
				int iFrom = vFrom.size();
				int iTo = vTo.size();
				
				// Both end nodes have exactly two vertices, i.e. the vertex sits in the middle of
				// an unbranched chain.
				if (iFrom==2 && iTo==2)
				{
					vertex.setType(2);
					isUpdated = true;
				}
			}
		}
		
		// A vertex set to 2 no longer passes the type-3 check, so each repeat makes progress and
		// the recursion ends once nothing changes.
		if (isUpdated)
		{
			// repeat until no more vertices change
			setBranch1Vertices(vertices, nodeVertices);
		}
	}
}
