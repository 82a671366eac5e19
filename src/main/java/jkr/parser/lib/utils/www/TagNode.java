package jkr.parser.lib.utils.www;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of a tag tree built by TagParser: the span of the element in the parsed text, from
 * the '<' of its start tag to the '>' of its end tag (both inclusive), and the elements of the
 * same tag nested in it.
 */
public class TagNode {

	private String tag;
	private int posStart;
	private int posEnd;
	private TagNode parent;
	private List<TagNode> childs = new ArrayList<TagNode>();

	public TagNode(String tag, int posStart, TagNode parent) {
		this.tag = tag;
		this.posStart = posStart;
		// The end equals the start until an end tag sets it. TagParser sets it for every node.
		this.posEnd = posStart;
		this.parent = parent;
		// Registering with the parent here keeps each child list in the order of the start tags.
		if (parent != null) parent.childs.add(this);
	}

	public int getPosStart() {
		return posStart;
	}

	public int getPosEnd() {
		return posEnd;
	}

	void setPosEnd(int posEnd) {
		this.posEnd = posEnd;
	}

	public List<TagNode> getChilds() {
		return childs;
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		// Two spaces for each ancestor, so a dump of all nodes shows the nesting.
		for (TagNode p = parent; p != null; p = p.parent) out.append("  ");
		out.append("<").append(tag).append(">[").append(posStart).append(",").append(posEnd).append("]");
		return out.toString();
	}

}
