/*
 * Walks docx4j object trees to find child elements by type, gather text, collect ancestors and
 * children, and marshal nodes to XML. JAXBElement wrappers are unwrapped along the way, so type
 * checks see the underlying WML object. Type matching compares simple class names rather than
 * classes, so any class with the same simple name matches. The iterator-based methods consume the
 * iterator they are given, so successive calls continue where the previous one stopped.
 */
package jedt.action.docx4j.msword.traverse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBElement;

import org.docx4j.TraversalUtil;
import org.docx4j.XmlUtils;
import org.docx4j.wml.ContentAccessor;
import org.docx4j.wml.SdtRun;
import org.docx4j.wml.Text;
import org.jvnet.jaxb2_commons.ppp.Child;

public class TraverseDocx 
{
   /**
	* Finds the first content element based on the class provided.
	*/
	public Object getFirstContentElement(ContentAccessor node, Class<?> cls)
	{
		String clsName = cls.getSimpleName();
		
		List<Object> childs = node.getContent();
		
		// The search is depth-first and each child is tested before its descendants, so the first
		// match in document order wins. A match nested inside an earlier sibling is returned ahead
		// of a later direct child.
		for (Object child : childs)
		{
			child = (child instanceof JAXBElement) ? XmlUtils.unwrap(child) : child;
		    
			if (child.getClass().getSimpleName().equals(clsName))
			{
				return child;
			}
			
			if (child instanceof ContentAccessor)
			{
				Object _child = getFirstContentElement((ContentAccessor)child, cls);
				if (_child != null) return _child;
			}
		}
		
		return null;
	}

	/**
	 * Non-matching items are consumed and lost to the caller. An exhausted iterator yields null.
	 */
	public	Object getNextContentElement(Iterator<Object> content, Class<?> cls)
	{
		String clsName = cls.getSimpleName();
		
		while (content.hasNext())
		{
			Object node = content.next();
			
			node = (node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node;
			
			if (node.getClass().getSimpleName().equals(clsName))
			{
				return node;
			}
		}
		
		return null;
	}
	
	public Object getContentElementAt(ContentAccessor node, Class<?> cls, int index)
	{
		Iterator<Object> content = node.getContent().iterator();
		
		return getContentElementAt(content, cls, index);
	}
	
	/**
	 * The index is 1-based: index 1 returns the first match, and 0 or a negative index returns
	 * null without advancing the iterator. With matches A and B and index 3, the loop gets A, then
	 * B, then null, so null is returned.
	 */
	public Object getContentElementAt(Iterator<Object> content, Class<?> cls, int index)
	{
		Object child = null;
		
		for (int i = 0; i < index; i++)
		{
			child = getNextContentElement(content, cls);
		}
		
		return child;
	}
	
	public String getText(Object node)
	{
		StringBuilder out = new StringBuilder();
		
		getText(node, out);
		
		return out.toString();
	}
	
	
	public List<String> getXmls(List<Object> nodes)
	{
		List<String> xmls = new ArrayList<String>();

		for (Object node : nodes)
		{
			String xml = getXml(node);
			
			xmls.add(xml);
		}
		
		return xmls;
	}
	
	
	public String getXml(Object node)
	{
       String xml = XmlUtils.marshaltoString(node);

       return xml;
	}
	
	
	public Object getParent(Object node)
	{
       // Only nodes implementing Child carry a parent, and anything else yields null. Unlike
       // getParents, the parent is returned as stored, without unwrapping.
       Object parent = (node != null && node instanceof Child) ? ((Child)node).getParent() : null;
		
	   return parent;
	}
	
	
	public List<Object> getParents(Object node)
	{
	   List<Object> parents = new ArrayList<Object>();
	   
	   addParents(node, parents);
	   
	   return parents;
	}
	
	
	public List<Object> getChilds(Object node)
	{
		List<Object> childs = new ArrayList<Object>();
		
		// TraversalUtil supplies the direct children. They are unwrapped into a new list, so
		// changing the returned list leaves the node untouched.
		List<Object> _childs = TraversalUtil.getChildrenImpl(node);
		
		for (Object _child : _childs)
		{
		   childs.add((_child instanceof JAXBElement) ? XmlUtils.unwrap(_child) : _child);
		}
		
		return childs;
	}

	/**
	 * Ancestors are added nearest first. Recursion continues from the parent as stored, not from
	 * its unwrapped value.
	 */
	private void addParents(Object node, List<Object> parents)
	{
		if (node instanceof Child)
		{
		    Object parent = ((Child)node).getParent();
		    
		    if (parent != null)
		    {
		       	parents.add((parent instanceof JAXBElement) ? XmlUtils.unwrap((JAXBElement)parent) : parent);
		       	
		    	addParents(parent, parents);
		    }
		}
	}
	
	
	private void getText(Object node, StringBuilder out)
	{
		// Text values are concatenated in document order; an SdtRun is descended through its
		// content. Empty containers and other non-text nodes contribute nothing.
		node = (node instanceof JAXBElement) ? XmlUtils.unwrap(node) : node;
		
		if (node instanceof Text)
		{
			out.append(((Text)node).getValue());
		}
		else if (node instanceof SdtRun)
		{
			ContentAccessor content = (ContentAccessor)((SdtRun)node).getSdtContent();
			
			getText(content, out);
		}
		else if (node instanceof ContentAccessor)
		{
			List<Object> childs = ((ContentAccessor)node).getContent();
			
			if (childs != null && childs.size() > 0)
			{
				for (Object child : childs)
				{
					getText(child, out);
				}
			}
		}
	}

}
