package jkr.parser.lib.jdata.calculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jdata.actions.DataAction;

/**
 * Holds a DataAction with its parameters and results as a node of a tree structure.
 */
public class DataNode {

	private DataNode parent;
	private List<DataNode> children;
	private DataAction action;
	private List<Map<String, Object>> params;
	private List<Map<String, Object>> results;
	
	/**
	 * Creates a default data node action with no parameters defined.
	 */
	public DataNode () {
		
		children = new ArrayList<DataNode>();
		action = new DataAction();
		params = new ArrayList<Map<String, Object>>();
		results = new ArrayList<Map<String, Object>>();
		
	}
	
	/**
	 * Sets the reference parent node of this node. 
	 * @param parent the parent node that will be linked.
	 */
	public void setParent (DataNode parent) {
		
		this.parent = parent;
		
	}
	
	/**
	 * Adds a child node that will be linked to this node. 
	 * @param child the child node to be added to this parent node.
	 */
	public void addChild (DataNode child) {
		
		// The parent is set here so that the tree stays navigable upward; setParent alone does not
		// add to children.
		children.add(child);
		child.setParent(this);
		
	}
	
	/**
	 * Set the current data action that will be linked to this node. 
	 * @param action action to be computed.
	 */
	public void setAction (DataAction action) {
		
		this.action = action;
		
	}
	
	/**
	 * Set the iterable list of parameters linked to this data action.
	 * @param params action input parameters.
	 */
	public void setParams (List<Map<String, Object>> params) {
		
		// The list is stored by reference, so later changes by the caller or by addParameters
		// affect it.
		this.params = params;
		
	}
	
	/**
	 * Appends the given parameter maps to the parameters of this data node.
	 * @param _params parameter maps to be added.
	 */
	public void addParameters (List<Map<String, Object>> _params) {
		
		for (Map<String, Object> _param : _params)
			params.add(_param);
		
	}
	
	public void setResults (List<Map<String, Object>> results) {
		
		this.results = results;
		
	}
	
	public void addResults (List<Map<String, Object>> _results) {
		
		for (Map<String, Object> _result : _results)
			results.add(_result);
		
	}
	
	public DataNode getParent () {
		
		return parent;
		
	}
	
	public List<DataNode> getChildren () {
		
		return children;
		
	}
	
	public DataAction getAction () {
		
		return action;
		
	}
	
	public List<Map<String, Object>> getParams () {
		
		return params;
		
	}
	
	public List<Map<String, Object>> getResults () {
		
		return results;
		
	}
	
	@Override
	public String toString () {
		
		return new StringBuilder("\n").append(toString("")).toString();
		
	}
	
	private String toString (String tabs) {
		
		StringBuilder out = new StringBuilder();
		
		out.append(new StringBuilder(String.valueOf(tabs)).append("action:").append(action.toString()).append("\n").toString());
		// The parent's action is printed, not the parent node, so that the output does not recurse
		// upward.
		out.append(new StringBuilder(String.valueOf(tabs)).append("\t").append("parent action:").append(parent == null ? "null" : (Object)parent.getAction()).append(";\n").toString());
		
		for (DataNode child : children)
			out.append(child.toString(new StringBuilder(String.valueOf(tabs)).append("\t").toString()));
				
		return out.toString();
		
	}
	
}
