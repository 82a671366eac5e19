/*
 * A node of a document tree whose text is its own content followed by the text of its children, in
 * order. Its length covers the content plus all descendants. No offset is stored: the start is
 * computed from the previous sibling's end or, for a first child, from the end of the parent's
 * content, so offsets follow from the sibling links and lengths. Adding a child links it into a
 * doubly linked sibling chain and adds its length to this element and to every ancestor. Changing
 * content passes the size change up the ancestors the same way.
 */
package jkr.parser.lib.jmc.document.element;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;

import jkr.parser.iLib.math.document.element.ElementName;
import jkr.parser.iLib.math.document.element.ICodeElement;
import jkr.parser.iLib.math.formula.INode;

public class CodeElement extends AbstractDocument.AbstractElement implements ICodeElement {
	
	private static final long serialVersionUID = 1L;

	protected ElementName name;
	
	protected String content = "";
	
	protected INode node;
	
	protected Document document;

	protected int length = 0;
	
	/**
	 * Counts the children added through addChild; getElementCount reports this value.
	 */
	protected int count = 0;
	
	protected ICodeElement parent = null;
	
	protected List<ICodeElement> childs;

	/**
	 * Sibling links are kept by addChild and read by getStartOffset.
	 */
	protected CodeElement nextSibling;
	
	protected CodeElement prevSibling;
	
	
	
	public CodeElement(final AbstractDocument abstractDocument, Element parent, AttributeSet attributeSet, ElementName name) {
		abstractDocument.super(parent, attributeSet);
		this.document = abstractDocument;
		this.name = name;
		this.childs = new ArrayList<ICodeElement>();
	}
	
	
	@Override
	public void setContent(String content) {
		// adjust the length (however: the content length does not need to match with the length!!)
		this.adjustLength(this.content == null ? 0 : this.content.length(), content == null ? 0 : content.length());
		// Ancestors have already received the difference between the old and new content sizes;
		// the own length is then overwritten with the new content length. Example: a length of 10
		// (content 2 plus children 8) becomes 3 after setContent("abc").
		this.content = content;
		this.length = content.length();
	}
	
	
	@Override
	public void setLength(int length) {
		this.length = length;
	}
	
	
	@Override
	public void setNode(INode node) {
		this.node = node;
	}
	
	
	@Override
	public void setParent(ICodeElement parent) {
		this.parent = parent;
	}
	
	
	@Override
	public INode getNode() {
		return this.node;
	}
	
	
	@Override
	public String getContent() {
		return this.content;
	}

	
	@Override
	public int getLength() {
		return this.length;
	}

	
	@Override
	public String getName() {
		return this.name.getLabel();
	}
	

	@Override
	public ICodeElement getNextSibling() {
		return this.nextSibling;
	}
	
	
	@Override
	public ICodeElement getPrevSibling() {
		return this.prevSibling;
	}
	
	
	@Override
	public void addChild(ICodeElement child) {
		this.addChild(child, this.childs.size());
	}
	
	@Override
	public List<ICodeElement> getChilds() {
		return this.childs;
	}
	
	/**
	 * The child's length is added here and, through adjustLength, to every ancestor. Example:
	 * adding a child of length 5 under A, which sits under the root, raises both A and the root by
	 * 5. An index at or past the end appends the child.
	 */
	@Override
	public void addChild(ICodeElement child, int index) {
		
		child.setParent(this);
		
		// adjust the length (however: the content length does not need to match with the length!!)
		this.length += child.getLength();
		this.adjustLength(0, child.getLength());
		
		if (index >= this.childs.size())
			this.childs.add(child);
		else
			this.childs.add(index, child); 
		// The previous child splices the new one in after itself, taking over its old next link.
		// The next child's setPrevSibling then finds the links already set.
		if (index > 0) {
			CodeElement prevChild = (CodeElement) this.childs.get(index-1);
			prevChild.setNextSibling((CodeElement) child);
		}
		if (index < this.childs.size() - 1) {
			CodeElement nextChild = (CodeElement) this.childs.get(index+1);
			nextChild.setPrevSibling((CodeElement) child);
		}
		this.count++;
		
	}

	
	/**
	 * Inserts the given element directly after this one, with the former next sibling following
	 * it.
	 */
	protected void setNextSibling(CodeElement nextSibling) {
		if (this.nextSibling != null) {
			this.nextSibling.prevSibling = nextSibling;
			nextSibling.nextSibling = this.nextSibling;
		}
		nextSibling.prevSibling = this;
		this.nextSibling = nextSibling;
	}
	
	
	protected void setPrevSibling(CodeElement prevSibling) {
		// The identity check skips re-splicing when setNextSibling has already made this element's
		// previous sibling the given one, as happens in addChild.
		if (this.prevSibling != null && this.prevSibling != prevSibling) {
			this.prevSibling.nextSibling = prevSibling;
			prevSibling.prevSibling = this.prevSibling;
		}
		prevSibling.nextSibling = this;
		this.prevSibling = prevSibling;
	}

	
	@Override
	public Document getDocument() {
		return this.document;
	}

	
	@Override
	public int getElementCount() {
		return this.count;
	}

	
	/**
	 * The start is found by recursion through earlier siblings and ancestors. Example: a parent at
	 * 0 with content "f(" puts its first child of length 3 at 2..5 and its second child at 5.
	 */
	@Override
	public int getStartOffset() {
		if (this.prevSibling != null) {
			return this.prevSibling.getEndOffset();
		}
		else {
			if (this.parent != null)
				return this.parent.getStartOffset() + this.parent.getContent().length();
			else
				return 0;
		}
	}
	
	
	@Override
	public int getEndOffset() {
		return this.getStartOffset() + this.length;
	}
	
	
	@Override
	public Element getParentElement() {
		return this.parent;
	}
	
	
	@Override
	public Element getElement(int i) {
		return i >= 0 && i < this.childs.size() ? this.childs.get(i) : null;
	}
	

	@Override
	public boolean isLeaf() {
		if (this.childs.size() == 0)
			return true;
		else
			return false;
	}
	

	/**
	 * Returns -1 before the start and the child count at or past the end; otherwise it scans the
	 * children linearly. Zero-length elements count as one character wide so that they can still
	 * be hit. An offset inside this element's own content matches no child and gives -1.
	 */
	@Override
	public int getElementIndex(int offset) {
		int offsetStart = this.getStartOffset();
		if (offset < offsetStart) return -1;
		if (offset >= offsetStart + Math.max(1, this.length)) return this.childs.size();
		int index = 0;
		Iterator<ICodeElement> iter = this.childs.iterator();
		while (iter.hasNext()) {
			ICodeElement child = iter.next();
			int chOffsetStart = child.getStartOffset();
			int chOffsetEnd = chOffsetStart + Math.max(1, child.getLength());
			if (offset >= chOffsetStart && offset < chOffsetEnd) {
				return index;
			}
			index++;
		}
		return -1;
	}
	

	@Override
	public Enumeration<ICodeElement>children() {
		return Collections.enumeration(this.childs);
	}
	
	
	@Override
	public boolean getAllowsChildren() {
		return true;
	}

		
	/**
	 * Only ancestors change, never this element: each parent adds lengthNew-lengthOld and passes
	 * the same pair on to its own parent.
	 */
	@Override
	public void adjustLength(int lengthOld, int lengthNew) {
		if (this.parent != null) {
			this.parent.setLength(this.parent.getLength() + (lengthNew-lengthOld));
			this.parent.adjustLength(lengthOld, lengthNew);
		}
	}
	

	@Override
	public String toString() {
		String sOut = new StringBuilder()
				.append("name: ").append(this.name.getLabel()).append("\n")
				.append("offset start: ").append(this.getStartOffset()).append("\n")
				.append("length: ").append(this.length).append("\n")
				.append("content length: ").append(this.content == null ? 0 : this.content.length()).append("\n")
				.append("has parent: ").append(this.parent == null ? "no" : "yes").append("\n")
				.append("child count: ").append(this.count).append("\n")
				.append("has next sybling: ").append(this.nextSibling == null ? "no" : "yes").append("\n")
				.append("has previous sybling: ").append(this.prevSibling == null ? "no" : "yes").toString();
		return sOut;
	}

}
