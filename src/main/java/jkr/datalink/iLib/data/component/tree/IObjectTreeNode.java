package jkr.datalink.iLib.data.component.tree;

/**
 * A tree node that sets its id and stored object in one call.
 */
public interface IObjectTreeNode extends ITreeNode {
	
	/**
	 * id와 함께 value도 설정함.
	 * 
	 * @param id
	 * @param nodeValue
	 */
	void setId(String id, Object nodeValue);
}
