package jkr.datalink.iLib.data.math.graph;

import java.awt.Color;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * A directed graph.
 *
 */
public interface IDirectedGraph {


	/**
	 * 새로운 node를 생성.
	 * 
	 * @param newId
	 * @return
	 */
	INode newNode(String newId);
	
	/**
	 * 해당 ID를 가진 graph node를 반환
	 * 
	 * @param nodeId
	 * @return
	 */
	INode getNode(String nodeId);
	
	/**
	 * Node를 추가함.
	 * 
	 * @param newNode
	 */
	void addNode(INode newNode);
	
	/**
	 * Check this before addNode or getNode so a lookup of an unknown id is avoided.
	 */
	boolean containsNode(String nodeId);
	
	/**
	 * 현재 그래프에 포함된 모든 nodes를 반환.
	 * 
	 * @return
	 */
	public Collection<INode> getNodes();
	
	/**
	 * 그래프의 끝 node(terminal nodes)의 색을 설정.
	 */
	public void setTerminalNodesColor(Color color);
	
	/**
	 * Traverse 시에 각 vertex의 label을 각 vertex의 id로 대치함.
	 */
	public void setVertexLabelsToIds();
	
	/**
	 * Traverse 시에 각 vertex의 label을 각 vertex의 값으로 대치함.
	 */
	public void setVertexLabelsToValues();

	/**
	 * Traverse 시에 각 vertex의 label을 각 vertex의 id와 값으로 대치함.
	 */
	public void setVertexLabelsToIdValue();

	/**
	 * 주어진 start nodes 들의 closure graph를 반환
	 * 
	 * @param startNodeNameSet
	 * @return
	 */
	IDirectedGraph getNodeSetClosure(HashSet<String> startNodeNameSet);
	
	/**
	 * 주어진 시작 노드의 closure graph를 반환.
	 * 
	 * @param startNodes
	 * @return
	 */
	IDirectedGraph getNodeSetClosure(Collection<INode> startNodes);

	/**
	 * start node set 의 closure 부분과 나머지 부분 분리
	 * 
	 * @param startNodeNameSet
	 * @return
	 */
	Collection<IDirectedGraph> getGraphPartition(HashSet<String> startNodeNameSet);
	
	/**
	 * start node set 의 closure 부분과 나머지 부분 분리
	 * 
	 * @param startNodes
	 * @return Collection<IDirectedGraph>
	 */
	Collection<IDirectedGraph> getGraphPartition(Collection<INode> startNodes);
	
	/**
	 * 그래프 개체(node)를 정의하는 인터페이스.
	 *
	 */
	interface INode {
		
		public void setColor(Color color);

		public void setColor(String colorName);

		public Color getColor();

		public String getColorAsString();

		public void setVertices(LinkedList<IVertex> vertices);
		
		public LinkedList<IVertex> getVertices();
		
		/**
		 * Creates an edge from this node to nodeTo carrying label.
		 */
		public void addVertex(INode nodeTo, String label);

		/**
		 * Numeric values held by the node, used when vertex labels are set to values.
		 */
		public double [] getValues();

		public void setValues(double [] values);

		public Object getData();

		public void setData(Object data);
		
		public String getId();
		
		public void setLabel(String label);

		public String getLabel();

		public void setSize(int size);

		public int getSize();

		/**
		 * Terminal nodes are the ones coloured by setTerminalNodesColor.
		 */
		public boolean isTerminal();
		
		/**
		 * The flag name means leaf; true marks the node as terminal.
		 */
		public void setTerminal(boolean isLeaf);
	}	

	/**
	 * 그래프 개체(vertex)를 정의하는 인터페이스.
	 *
	 */
	interface IVertex {

		public String getLabel();

		public void setLabel(String label);

		/**
		 * Edges are directed, running from start node to end node.
		 */
		public INode getNodeStart();

		public void setNodeStart(INode nodeStart);

		public INode getNodeEnd();

		public void setNodeEnd(INode nodeEnd);

		public double [] getValues();

		public void setValues(double [] values);

		public Color getColor();

		public void setColor(Color color);


		public Object getData();
		public void setData(Object data);
		
		/**
		 * vertex의 ID를 반환함.
		 * 
		 * @return
		 */
		public String getId();
		
	}


}
