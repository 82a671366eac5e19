/*
 * Records a location as an element plus an offset relative to that element's start. The absolute
 * offset is recomputed from the element's current start on each call, so it moves when text before
 * the element changes length. getOffset needs an element to be set first.
 */
package jkr.parser.lib.jmc.document.element;

import jkr.parser.iLib.math.document.element.ICodeElement;
import jkr.parser.iLib.math.document.element.ICodePosition;

public class CodePosition implements ICodePosition {
	
	private ICodeElement docElement;
	
	private int relOffset = 0;
	
	public CodePosition() {
	}

	
	@Override
	public void setCodeElement(ICodeElement docElement) {
		this.docElement = docElement;
	}

	
	@Override
	public void setRelOffset(int offset) {
		this.relOffset  = offset;
	}
	
	
	@Override
	public ICodeElement getCodeElement() {
		return this.docElement;
	}

	
	@Override
	public int getRelOffset() {
		return this.relOffset;
	}

	
	@Override
	public int getOffset() {
		return this.docElement.getStartOffset() + this.relOffset;
	}

}
