/*
 * Implements a GUI container that holds child components and resolves XPath-like strings to reach
 * them, their options and their attributes. String entry points first normalise the path with
 * adjustPath, parse it with the injected pathParser, and pass the parsed IXPath to getComponent,
 * getOption, getAttribute or setPathAttribute. Lookup consumes the path one element at a time:
 * findComponent matches an element's node attributes against direct children and then inside
 * sub-containers, and getComponent recurses into the match with the rest of the path. Several of
 * these methods shorten the IXPath handed to them, and setPathParser must be called before any
 * string-path method.
 */
package jkr.guibuilder.lib.panel;

import java.util.Map;
import java.util.Set;

import jkr.core.iLib.IAttributeHolder;
import jkr.guibuilder.iLib.panel.ComponentAttribute;
import jkr.guibuilder.iLib.panel.ComponentType;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IContainerKR09;
import jkr.guibuilder.iLib.panel.IOption;
import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.panel.ITabpaneKR09;
import jkr.guibuilder.iLib.panel.NodeType;
import jkr.guibuilder.iLib.panel.OptionAttribute;
import jkr.guibuilder.iLib.xml.IXPath;
import jkr.guibuilder.iLib.xml.IXPathElement;
import jkr.guibuilder.iLib.xml.IXPathParser;
import jkr.guibuilder.iLib.xml.XPathParserException;
import jkr.guibuilder.lib.util.AttributePartitioner;

public class ContainerKR09 extends ComponentKR09 implements IContainerKR09{
	

	
	
	/**
	 * Kept in insertion order and holds every child, while idToCompMap holds only those with a
	 * non-empty id.
	 */
	protected java.util.        List<IComponentKR09> children = new java.util.ArrayList<IComponentKR09>();
	/**
	 * Filled only by addComponent; a later child with the same id replaces the earlier entry here
	 * while both stay in children.
	 */
	protected java.util.        Map<String, 
	                                 IComponentKR09> idToCompMap = new java.util.LinkedHashMap<String, IComponentKR09>();
	private      IXPathParser                                       pathParser;
	


	
	/** Constructors **/
	public ContainerKR09(){
		super();
		
	}// constructor()
	
	
	@Override
	public void setPathParser(IXPathParser pathParser){this.pathParser = pathParser;}

	
	

	/** I/F Methods **/
	@Override
	public void 			setAttribute(Object spath, Object value) {

		try{
			// Values other than String or Number are ignored without error; numbers are stored as
			// their toString() text, e.g. 3 becomes '3'. Parse errors are printed and the call
			// then does nothing.
			if(value instanceof String || value instanceof Number){
				spath = adjustPath((String)spath);
				
				IXPath xpath = pathParser.parse((String)spath);
				setPathAttribute(xpath, value.toString());
			}
		}catch(XPathParserException e){e.printStackTrace();}
		
	}
	


	@Override
	public void setPathAttribute(IXPath xpath, String value){

		
		java.util.List<IXPathElement> xpathElms = xpath.getPath();
		int n = xpathElms.size();
		
		// An empty path addresses this container itself and sets its text.
		if(n==0)
			this.text = value;
		else{
			
			IXPathElement last = xpathElms.get(n-1);
			String attr = last.getAttribute();
			
			if(n==1){
				
				// With one element, no attribute means a child component whose TEXT is set; an
				// attribute on that single element is applied to this container itself.
				if(attr==null){
					IComponentKR09 comp = this.getComponent(xpath);
					if(comp != null)
						comp.setAttribute(ComponentAttribute.TEXT, value);
				}
				else
					this.setAttribute(ComponentAttribute.getComponentAttribute(attr), value);
				
			}
			else{
				// When the last element carries an attribute it only names the attribute, and the
				// node before it is the target: for three elements with an attribute on the third,
				// the second decides between option and component and the third is dropped before
				// the lookup.
				IXPathElement lastNode = attr==null ? last : xpathElms.get(n-2);
				NodeType lastType = lastNode.getNodeType();
				
				
				if(attr!= null)
					xpathElms.remove(n-1);
				// Writing the shortened list back means the caller's IXPath no longer holds the
				// attribute element after this call.
				xpath.setPath(xpathElms);				
				
				
				// Node types other than OPTION and COMPONENT are ignored; for either target, a
				// path without an attribute sets the text.
				if(lastType == NodeType.OPTION){

					IOption option = this.getOption(xpath);
					if(option != null){
						option.setAttribute((attr==null ? OptionAttribute.TEXT.getLabel() : attr), value);
					}
				}
				else if(lastType == NodeType.COMPONENT){
					IComponentKR09 comp = this.getComponent(xpath);
					if(comp != null){
						comp.setAttribute(
								(attr==null ? ComponentAttribute.TEXT : ComponentAttribute.getComponentAttribute(attr)), 
								
								value);
					}

				}
			}
		}// n!=0
		
		
	}// setPathAttribute()



	@Override
	public void           addComponent(IComponentKR09 comp){
		this.children.add(comp);
		// Components with an empty id are still kept as children but are not indexed by id.
		if(!comp.getId().equals(""))
			idToCompMap.put(comp.getId(),comp);
	}
	
	
	@Override
	public void 		  setChildren(java.util.List<IComponentKR09> collection){
		// The list is used as given, not copied, and idToCompMap is not rebuilt from it.
		this.children = collection;
	}
	
	
	@Override
	public java.util.List<IComponentKR09> getChildren(){return this.children;}
	@Override
	public Object 	  getAttribute(Object spath){

		
		spath = adjustPath((String)spath);
		
		try{
			IXPath xpath = pathParser.parse((String)spath);
			return getAttribute(xpath);
		}catch(XPathParserException e){e.printStackTrace();}
		
		// Reached only when parsing fails, after the error has been printed.
		return null;
		
	}
	
	


	@Override
	public String 	getAttribute(IXPath xpath){

		java.util.List<IXPathElement> xpathElms = xpath.getPath();
		int n = xpathElms.size();
		
		// Routes the path exactly as setPathAttribute does, and likewise shortens the caller's
		// IXPath when the last element carries an attribute.
		if(n==0)
			return this.text;
		else{
			
			IXPathElement last = xpathElms.get(n-1);
			String attr = last.getAttribute();
			
			
			if(n==1){

				if(attr != null)
					return this.getAttribute(ComponentAttribute.getComponentAttribute(attr));
			
				IComponentKR09 comp = getComponent(xpath);
				if(comp != null)
					return comp.getAttribute(ComponentAttribute.TEXT);
				
			}
			else{// n != 1
				
				
				IXPathElement lastNode = attr==null ? last : xpathElms.get(n-2);
				NodeType lastType = lastNode.getNodeType();
				
				
				
				if(attr!= null)
					xpathElms.remove(n-1);
				
				xpath.setPath(xpathElms);
				
				if(lastType == NodeType.OPTION){

					IOption option = this.getOption(xpath);
					if(option != null){
						return (String)option.getAttribute((attr==null ? OptionAttribute.TEXT.getLabel() : attr));
					}
				}
				else if(lastType == NodeType.COMPONENT){
					IComponentKR09 comp = getComponent(xpath);
					if(comp != null){
						return comp.getAttribute(
								(attr==null ? ComponentAttribute.TEXT : ComponentAttribute.getComponentAttribute(attr)));
					}

				}
			}
			
			
		}// else
		
		
		// Returned when no component or option matches, or when the target node type is neither
		// OPTION nor COMPONENT.
		return null;
	}
	
	
	
	
	
	@Override
	public IComponentKR09 getComponent(String path){ 
		
		path = adjustPath(path);

		
		try{
			IXPath xpath = pathParser.parse(path);
			return this.getComponent(xpath);
		}catch(XPathParserException e){e.printStackTrace();}
		
		return null;
	}
	
	@Override
	public IComponentKR09 getComponent(IXPath xpath){

		// The "xpath" corresponds to the relative path from THIS container
		
		java.util.List<IXPathElement> xpathElms = xpath.getPath();
		int n = xpathElms.size();
		
		if(n==0)
			return null;
		else{
			IXPathElement elm = xpathElms.get(0);
			// A path may not start with an attribute element; that case gives null and is left to
			// getAttribute and setPathAttribute.
			if(elm.getAttribute()!=null)
				return null;
			
			IComponentKR09 match = this.findComponent(elm);
			
			// The walk stops at the last element or at an element followed by an attribute
			// element: for a, b, attribute, the first call matches a and recurses with b,
			// attribute, which matches b and returns it. Otherwise the rest of the path is
			// resolved relative to the match.
			if(n==1)
				return match;
			else if(xpathElms.get(1).getAttribute()!=null)
				return match;
			else if(match==null)
				return null;
			else{
				return match.getComponent(xpath.getSubpath(1));
			}
			
		}
		
	}// getComponent()
	

	@Override
	public IOption 		  getOption(String path){

		path = adjustPath(path);
		
		try{
			IXPath xpath = pathParser.parse(path);
			return this.getOption(xpath);
		}catch(XPathParserException e){e.printStackTrace();}
		return null;
	}
	
	
	/**
	 * Return the option addressed by the last element of xpath, looked up in the component given by the preceding elements
	 */
	@Override
	public IOption 		  getOption(IXPath xpath){

		java.util.List<IXPathElement> xpathElms = xpath.getPath();
		int n = xpathElms.size();

		// Needs at least a component element and an option element; shorter paths give null.
		if(n<2)
			return null;
		
		IXPathElement last = xpathElms.get(n-1);
		// The last element is removed from the caller's IXPath, which then addresses the component
		// that owns the option.
		xpathElms.remove(last);
		xpath.setPath(xpathElms);
		
		IComponentKR09 comp = getComponent(xpath);
		if(comp!= null){
			return comp.getOption(last);
		}
		else
			return null;
		
	}// getOption()



	@Override
	public 	        Map<String, 
			              IComponentKR09> getPathToComponentMap(){

		
		Map<String, IComponentKR09> compMap = new java.util.HashMap<String, IComponentKR09>();
		// Paths are built by prefixing: container 'a' with a child whose map has key
		// /component[@id='b'] yields /component[@id='a']/component[@id='b']. A container with an
		// empty id adds no prefix and no entry for itself.
		String path = this.id.equals("") ? "" : String.format("/component[@id='%s']", this.id);
		
		if(!this.id.equals(""))
			compMap.put(path, this);
			
		
		for(IComponentKR09 child: children){
			Map<String, IComponentKR09> childMap = child.getPathToComponentMap();
			for(String subPath: childMap.keySet()){
				// Equal paths overwrite one another, so the entry from the later child is the one
				// kept.
				compMap.put(path+subPath, childMap.get(subPath));
			}
		}		
		
		return compMap;
	}// getPathToComponentMap()	
	
	
	@Override
	public Set<IAttributeHolder> getCollection(){
		java.util.Set<IAttributeHolder> collection = new java.util.HashSet<IAttributeHolder>();

		for(IComponentKR09 elm:children){
			collection.add(elm);
			// Only children of type PANEL or TABPANE are searched further, and only when they
			// implement IPanelKR09 or ITabpaneKR09; being a HashSet, the result has no order and
			// holds each holder once.
			if(elm.getType().equals(ComponentType.PANEL) || elm.getType().equals(ComponentType.TABPANE)){
				if(elm instanceof IPanelKR09)
					collection.addAll(((IPanelKR09)elm).getCollection());
				else if(elm instanceof ITabpaneKR09)
					collection.addAll(((ITabpaneKR09)elm).getCollection());
				
			}// is type of container_
		}// for(children)
		
		return collection;
		
	}
	
	@Override
	public Set<IAttributeHolder> getCollection(String keyName){
		AttributePartitioner partitioner = new AttributePartitioner();
		java.util.Set<IAttributeHolder> collection = this.getCollection();
		return partitioner.getAttrHolderCollection(keyName, collection);
		
	}

	
	@Override
	public Set<IAttributeHolder> getCollection(String keyName, String keyValue){
		
		java.util.Set<IAttributeHolder> collection = this.getCollection();
		return getCollection(keyName, keyValue, collection);
	}

	@Override
	public IComponentKR09 findComponent(IXPathElement xpathElm){

		// Counting starts at 1, so an element whose index is 1 or lower returns the first match.
		return this.findComponent(xpathElm, 1);
		
	}// findComponent()
	
	
	/**
	 * index counts the matches seen so far, starting at 1. For example, with getIndex()=2 the
	 * first match is skipped and the second is returned. Sub-containers receive the count reached
	 * here, and their matches are added to it when they hold no target.
	 */
	@Override
	public IComponentKR09 findComponent(IXPathElement xpathElm, int index){
		
		
		NodeType nodeType = xpathElm.getNodeType();
		Map<ComponentAttribute, String> nodeAttrs = xpathElm.getNodeAttributes();
		
		// For an OPTION element the option is looked up at this level by index, and its option
		// panel is returned in place of a component.
		if(nodeType != NodeType.OPTION){
			// 1. Sub-components
			for(IComponentKR09 comp: children){
				
				if(isMatchedComponent(comp, nodeAttrs)){
					if(xpathElm.getIndex() <= index){
						return comp;
					}// Compare index
					else
						index++;
				}// Component found
			}// for(each sub component
			
			
			// 2. Search components inside sub-containers
			for(IComponentKR09 child: children){
				
				// Sub-containers are searched only after all direct children, depth first in child
				// order, so a direct match always ranks before any nested one.
				if(child instanceof IContainerKR09){
					IContainerKR09 _child = (IContainerKR09)child;
					
					
					IComponentKR09 tgt = _child.findComponent(xpathElm, index);
					if(tgt!=null)
						return tgt;
					// Adding the sub-container's matches keeps the count global: wanting index 3,
					// one direct match here brings the count to 2, a sub-container holding one
					// match returns null, and adding that match leaves 3 for the next
					// sub-container, whose first match is returned.
					index += countMatches(child, nodeAttrs);
				}
				
				
			}// for(children)
			
			// Nothing is found in this container, 
			return null;
		}// !Option
		else{
			IOption option = this.getOption(xpathElm, index);
			if(option!=null){
				
				return option.getOptionPanel();
				
			}// option is found
		}// Option
		
		
		return null;
	}// findComponent()

	
	private int countMatches(IComponentKR09 comp, Map<ComponentAttribute, String> nodeAttrs){
		int count = 0;
		// Only ContainerKR09 instances are descended into, and matches at every depth of their
		// children are counted.
		if(comp instanceof ContainerKR09){
			for(IComponentKR09 c: ((ContainerKR09)comp).children){
				if(isMatchedComponent(c, nodeAttrs))
					count++;
				count += countMatches(c, nodeAttrs);
			}
		}
		return count;
	}// countMatches()
	
	private boolean isMatchedComponent(IComponentKR09 comp, Map<ComponentAttribute, String> nodeAttrs){
		
		// Every attribute in nodeAttrs must be present on the component with an equal value; an
		// empty map matches any component.
		for(ComponentAttribute key: nodeAttrs.keySet()){
			
			String value = comp.getAttribute(key);
			if(value==null)
				return false;
			else if(!value.equals(nodeAttrs.get(key)))
				return false;
		}
		
		return true;
		
	}// isMatchedComponent()
	
	
	
	
	/**
	 * Convert a component id to an xpath string query if the query is referred by id.
	 */
	private String adjustPath(String xpath){
		
		///////////////////////////////////////////////////////////////////
		// Component id by xpath is translated into id-xpath query; a path written without its
		// leading "/" (component[@id='x']) is read from the root as well
		if(xpath.startsWith("component[")){
			xpath = "/" + xpath;
		}
		// Any other string is taken as a bare id, e.g. 'save' becomes /component[@id='save'],
		// while component[@id='x'] has just gained its leading '/' and is kept.
		if(!xpath.startsWith("/component")){
			xpath = String.format("/component[@id='%s']", xpath);

		}// use id
		
		return xpath;
	}// adjustPath()

}
