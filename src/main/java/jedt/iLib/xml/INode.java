package jedt.iLib.xml;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Node of a tree built from an XML DOM element. A node has an id, a parent, child nodes and a list
 * of data objects. setParent and addChild are separate calls, so code that builds the tree has to
 * set both sides of each link itself.
 */
public interface INode {
	/**
	 * <p>입력받은 id로 id 값을 설정한다.</p>
	 */
	public void setId(String id);
	
	/**
	 * <p>부모 Node를 설정한다.</p>
	 * @param parent 부모 Node
	 */
	public void setParent(INode parent);
	
	/**
	 * <p>입력받은 자식 Node를 자식 Node로 추가한다.</p>
	 * @param child 추가될 자식 Node
	 */
	public void addChild(INode child);
	
	/**
	 * <p>데이터를 설정한다.</p>
	 */
	public void setData(List<Object> data);
	
	/**
	 * <p>데이터를 추가한다.</p>
	 */
	public void addData(Object data);
	
	/**
	 * <p>ID 값을 반환한다.</p>
	 * @return id ID 값
	 */
	public String getId();
	
	/**
	 * <p>Node 이름을 반환한다.</p>
	 * @return name Node 이름
	 */
	public String getName();
	
	/**
	 * <p>부모 Node를 반환한다.</p>
	 * @return parent 부모 Node
	 */
	public INode getParent();
	
	/**
	 * <p>자식 Node 리스트를 반환한다.</p>
	 * @return childList 자식 Node 리스트
	 */
	public List<INode> getChilds();
	
	/**
	 * <p> Node의 Element를 반환한다 </p>
	 * @return element Node Element
	 */
	public Element getElement();
	
	/**
	 * <p> Node의 데이터 리스트를 반환한다. </p>
	 * @return  데이터리스트
	 */
	public List<Object> getData();
	
	/**
	 * <p>입력받은 이름의 자식 Node를 반환한다.</p>
	 * 
	 */
	public INode getChildByName(String name);
	
}
