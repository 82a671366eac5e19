package jkr.datalink.iLib.data.component.tree;

import javax.swing.tree.MutableTreeNode;

/**
 * Adds id, name and value to a Swing mutable node; findChild searches the whole subtree and
 * returns null when nothing matches.
 */
public interface ITreeNode extends MutableTreeNode {

	/**
	 * node id 설정
	 * 
	 * @param id
	 */
	void setId(String id);

	/**
	 * node name 설정. 이때 name이 Id인 경우도 있으므로, getName()을 구현할 때 입의의 parent node까지 이름을 가져와야 함.
	 * 
	 * @param name
	 */
	void setName(String name);
	
	/**
	 * node에 값을 설정함. ITreeNode를 다른 인터페이스를 상속받아 만들 경우 값이 적용되도록 함.<br>
	 * 타입 고정이 필요한 경우, String, Integer, Double 이 존재한다. (Boolean을 Integer 0, 1)<br>
	 * String 대한 구분은 longTextValue, shortTextValue 두 개가 있다.<br>
	 * 기타 사용자 데이터를 저장할 경우는 Object를 사용함. value.toString() 설정을 해야 함.<br>
	 * @param value
	 */
	void setValue(Object value);
	
	/**
	 * string 형태의 Tree node id를 가져옴. getValue()로 가져오는 값과는 다른 길이의 값이 될 수 있음.
	 * @return
	 */
	String getId();
	
	/**
	 * tree node name을 가져옴.
	 * 
	 * @return
	 */
	String getName();
	
	/**
	 * node에서 값을 가져옴.
	 * 
	 * @return
	 */
	Object getValue();
	
	/**
	 * Tree에 보여질 node 구분을 위한 정보를 담음. <br>
	 * 사용자가 재정의해서 만들면, 대부분의 cell renderer에서 node를 그릴 때 해당 info를 가져와서 그림.<br>
	 * @return
	 */
	String getInfo();
	
	/**
	 * getValue(), getUserObject(), ... 등 여러 개의 값으로 만든 text를 return함. <br>
	 * 사용자가 직접 설정하면 편함.<br>
	 * getValue().toString()과 동일함.<br>
	 * @return
	 */
	String valueToString();

	/**
	 * recursive하게 child node에서 해당 id의 node를 가져옴.
	 * 없으면 null
	 * @param id
	 * @return
	 */
	ITreeNode findChild(String id);
}
