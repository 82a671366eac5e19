/*
 * Tree node that wraps one DOM element, takes its name from that element, and holds a string id
 * (empty until set), a parent link, an ordered child list and a list of attached data objects.
 * Parent and child links are not kept in sync, so a builder must call both setParent on the child
 * and addChild on the parent.
 */
package jedt.lib.xml;

import java.util.ArrayList;
import java.util.List;

import jedt.iLib.xml.INode;

import org.w3c.dom.Element;

public class Node implements INode {

   private String id = "";
   private INode parent;
   private List<INode> childs; 
   private List<Object> data;
   private Element element;
   
    public Node(Element element) {
        this.element = element;
        childs = new ArrayList<INode>();
        data = new ArrayList<Object>();
    }
    
    //  *************************************************************************
    //  set
    //  *************************************************************************
    public void setId(String id) {
        this.id = id;
    }

    public void setParent(INode parent) {
        this.parent = parent;
    }

    public void addChild(INode child) {
        childs.add(child);
    }
   
    /**
     * Replaces the list itself rather than copying it, so later addData calls append to the list
     * passed in.
     */
    public void setData(List<Object> data) {
        this.data = data;
    }
   
    public void addData(Object x) {
        data.add(x);
    }
    
    //  *************************************************************************
    //  gets
    //  *************************************************************************
    public String getId() {
        return id;
    }

    public String getName() {
        return element.getNodeName();
    }

    public INode getParent() {
        return parent;
    }

    public List<INode> getChilds() {
        return childs;
    }
    
    public Element getElement() {
        return element;
    }
   
    public List<Object> getData() {
        return data;
    }
    
    /**
     * Scans the children in insertion order and returns the first whose name matches, or null;
     * name must not be null because equals is called on it.
     */
    public INode getChildByName(String name) {
        for (INode child : childs) {
            String _name = child.getName();
            if (name.equals(_name)) return child;
        }
        return null;
    }
   
}
