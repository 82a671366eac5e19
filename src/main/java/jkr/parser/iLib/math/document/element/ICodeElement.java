/*
 * Extends the Swing text Element into an editable tree. Each code element holds a formula node,
 * its text content and length, a parent, an ordered child list, and links to its previous and next
 * siblings.
 */
package jkr.parser.iLib.math.document.element;

import java.util.List;

import javax.swing.text.Element;

import jkr.parser.iLib.math.formula.INode;

public interface ICodeElement extends Element{
	public void setNode(INode codeNode);
	public void setContent(String content);
	public void setLength(int length);
	public void setParent(ICodeElement parent);
	public void addChild(ICodeElement childElement);
	/**
	 * This overload places the child at the given index in the child list instead of at the end.
	 */
	public void addChild(ICodeElement childElement, int index);
	public INode getNode();
	public String getContent();
	public int getLength();
	public List<ICodeElement> getChilds();
	public ICodeElement getNextSibling();
	public ICodeElement getPrevSibling();
	
	/**
	 * Takes both an offset and the amount the length changed, rather than a new absolute length as
	 * setLength does.
	 */
	public void adjustLength(int offset, int lengthChanged);

}
