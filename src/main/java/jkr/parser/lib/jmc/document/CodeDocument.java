/*
 * Presents a tree of code elements as a read-only text document. The root element is created on
 * demand as a BODY element with no parent, and it also serves as the document's only root. Offsets
 * come from the elements themselves, so the length is the root's end offset. Text is read by
 * finding the element that covers an offset, taking what its content holds from there, and
 * continuing at that content's end until the requested length is filled. Insert, remove and render
 * have empty bodies, so they leave the tree unchanged.
 */
package jkr.parser.lib.jmc.document;

import java.util.Iterator;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;

import jkr.parser.iLib.math.document.ICodeDocument;
import jkr.parser.iLib.math.document.element.ElementName;
import jkr.parser.iLib.math.document.element.ICodeElement;
import jkr.parser.lib.jmc.document.element.CodeElement;

import org.jeditor.gui.SyntaxDocument;

public class CodeDocument extends SyntaxDocument implements ICodeDocument {

	private static final long serialVersionUID = 1L;
	
	private ICodeElement root;

	
	@Override
	protected AbstractDocument.AbstractElement createDefaultRoot() {		
		// The null check makes every call return the same root element.
		if (this.root == null) this.root = new CodeElement(this, null, null, ElementName.BODY);
		return (AbstractDocument.AbstractElement) this.root;
	}
	
	
	@Override
	public ICodeElement getCodeElement(int offset) {
		return this.getCodeElement(this.root, offset);
	}
	
	
	/**
	 * A leaf matches when the offset lies in [start, start+length). A non-leaf matches itself
	 * while the offset is inside its own content, which comes before its children; otherwise the
	 * search descends into the child that covers the offset. Example: a parent at 0 with content
	 * "f(" returns itself for offset 1; for offset 3 the search continues in the child starting at
	 * 2.
	 */
	private ICodeElement getCodeElement(ICodeElement elm, int offset) {
		int offsetStart = elm.getStartOffset();
		int offsetEnd = offsetStart + elm.getLength();
		if (elm.isLeaf())
			return (offset >= offsetStart && offset < offsetEnd) ? elm : null;
		else
			if (offset >= offsetStart && offset < offsetStart + elm.getContent().length()) 
				return elm;
			else {
				// getElementIndex signals out-of-range with -1 or with the child count; this guard
				// turns both into a null result.
				int index = elm.getElementIndex(offset);
				if (index < 0 || index >= elm.getElementCount()) return null;
				ICodeElement child = (ICodeElement) elm.getElement(index);
				return child == null ? null : this.getCodeElement(child, offset);
			}
	}

	
	@Override
	public Element getDefaultRootElement() {
		return this.root;
	}

	
	@Override
	public int getLength() {
		return this.root.getEndOffset();
	}

	
	@Override
	public Element[] getRootElements() {
		Element[] roots = new Element[1];
		roots[0] = this.root;
		return roots;
	}

	
	@Override
	public String getText(int offset, int length) throws BadLocationException {

		StringBuilder sOut = new StringBuilder();
		
		ICodeElement elm = this.getCodeElement(offset);
		if (elm == null) throw new BadLocationException("Failed to get text", offset);
				
		int offsetStart = elm.getStartOffset();
		String content = elm.getContent();
		// lengthFit is how many characters of this element's content remain from the offset.
		// Example: content "abcd" starting at 10, offset 12, length 5 gives lengthFit 2; "cd" is
		// taken and the remaining 3 characters are read from offset 14.
		int lengthFit = content.length() - (offset - offsetStart);
		// A zero fit with a positive length means the offset sits just past this element's
		// content, so no text can be read there.
		if (lengthFit < 0 || (lengthFit == 0 && length > 0))
			throw new BadLocationException("Failed to get text", offset);
		if (lengthFit >= length) {
			sOut.append(content.substring(offset - offsetStart, (offset - offsetStart)+length));		
		}
		else {
			sOut.append(content.substring(offset - offsetStart));
			// lengthFit is positive here, so the next call always starts at a later offset.
			sOut.append(this.getText(offsetStart + content.length(), length-lengthFit));
		}			
						
		return sOut.toString();
	}

	
	@Override
	public void getText(int offset, int length, Segment segment) throws BadLocationException {		
		String text = this.getText(offset, length);
		// The segment receives a new array holding exactly the requested text, so its offset is
		// always 0.
		segment.array = text.toCharArray();
		segment.count = text.length();
		segment.offset = 0;
	}

	
	@Override
	public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
	}

	
	@Override
	public void remove(int offset, int length) throws BadLocationException {
	}

	
	@Override
	public void render(Runnable runnable) {
	}

	
	@Override
	public String toString() {
		StringBuilder sOut = new StringBuilder();
		sOut.append(this.toString(this.root, 0));
		return sOut.toString();		
	}
	
	
	/**
	 * Depth-first dump in which each node is prefixed by its depth, with children in list order.
	 */
	private String toString(ICodeElement node, int level) {
		StringBuilder sOut = new StringBuilder();
		sOut.append(new StringBuilder().append(level).append(": ").append(node.toString()).append("\n\n").toString());
		Iterator<ICodeElement> iter = node.getChilds().iterator();
		while (iter.hasNext()) sOut.append(this.toString(iter.next(), level+1));
		return sOut.toString();
	}

}
