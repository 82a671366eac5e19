/*
 * Gives nodes an integer position and edges a gamma value. newNode makes Node2D objects, and their
 * gamma variant of addVertex builds Vertex2D edges. getNodePosition and getGamma cast their
 * argument, so they expect nodes and edges made this way.
 */
package dalnero.lib.math.graphs;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph;
import jkr.datalink.iLib.data.math.graph.IDirectedGraph2D;

public class DirectedGraph2D extends DirectedGraph implements IDirectedGraph2D{

	public IDirectedGraph getGraph(){
		
		return this;
		
	}
	
	/**
	 * Returns the node's own array. A Node2D built without a position starts at {0,0}.
	 */
	public int[] getNodePosition(INode node){
		
		return ((Node2D)node).position;
		
	}

	public double getGamma(IVertex vertex){
		
		return ((Vertex2D)vertex).getGamma();
		
	}


	public Node newNode(String label){
		
		return new Node2D(label);
		
	}

	
	/**
	 * Inner class, so each instance needs an enclosing DirectedGraph2D.
	 */
	public class Node2D extends Node implements INode2D{
		
		int[] position = new int[2];
		
		public Node2D(String name){

			super(name);
			
		}
		
		public Node2D(String name, int[] pos){

			super(name);
			position = pos;
			
		}
		

		public void setPosition(int[] pos){
			
			position = pos;
			
		}

		public int[] getPosition(){
			
			return position;
			
		}


		/**
		 * Sets both ends directly, because the Vertex2D constructors take only a name and a gamma.
		 */
		public void addVertex(INode node_, String name_, double gamma_){
			
			Vertex2D vertex = new Vertex2D(name_, gamma_);
			vertex.nodeStart = this;
			vertex.nodeEnd = node_;

			vertices.add(vertex);

		}

		
	}

	
	public class Vertex2D extends Vertex implements IVertex2D{
		
		double gamma;
		
		public Vertex2D(String name_){

			super(name_);
			
		}
		
		public Vertex2D(String name_, double gamma_){

			super(name_);
			gamma = gamma_;
			
		}
		

		public double getGamma(){
			
			return gamma;
			
		}


	}
	
}
