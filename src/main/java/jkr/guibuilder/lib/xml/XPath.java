/*
 * Holds a parsed path as an ordered list of steps and reports what its end targets: a node type
 * and an attribute. setPath must be called first, because the other methods read the list
 * directly.
 */
package jkr.guibuilder.lib.xml;

import java.util.ArrayList;
import java.util.List;

import jkr.guibuilder.iLib.panel.ComponentAttribute;
import jkr.guibuilder.iLib.panel.NodeType;
import jkr.guibuilder.iLib.xml.IXPath;
import jkr.guibuilder.iLib.xml.IXPathElement;

public class XPath implements IXPath{

	private List<IXPathElement> path;
	
	public void setPath(List<IXPathElement> path){
		this.path = path;
	}
	
	public List<IXPathElement> getPath(){
		return this.path;
	}
	
	@Override
	public IXPath getSubpath(int index) {
		// Copies the steps from index to the end into a new list; an index beyond the size makes
		// subList throw.
		IXPath subpath = new XPath();
		
		List<IXPathElement> pathElements = new ArrayList<IXPathElement>();
		for(IXPathElement elm : path.subList(index, path.size())){
			pathElements.add(elm);
		}
		
		subpath.setPath(pathElements);
		
		return subpath;
	}
	
	public NodeType getFinalNodeType(){
		int n = path.size();
		
		if(n == 0){
			return NodeType.UNDEF;
		}
		
		// A trailing attribute step names no node, so the type comes from the step before it; e.g.
		// a[...]/@text reports the type of a.
		IXPathElement last = path.get(n-1);
		if(last.getAttribute() == null){
			return last.getNodeType();
		}
		
		if(n == 1){
			return NodeType.UNDEF;
		}
		
		IXPathElement lastPrev = path.get(n-2);
		return lastPrev.getNodeType();
	}
	
	public ComponentAttribute getFinalAttribute(){
		int n = path.size();
		
		if(n == 0){
			return ComponentAttribute.TEXT;
		}
		
		IXPathElement last = path.get(n-1);
		String attr = last.getAttribute();
		
		return attr == null ? ComponentAttribute.TEXT : ComponentAttribute.getComponentAttribute(attr);
	}
	
	@Override
	public String toString(){
		StringBuilder sBuilder = new StringBuilder();
		for(IXPathElement elm : path){
			sBuilder.append("/" + elm.toString());
		}
		
		return sBuilder.toString();
	}
}
