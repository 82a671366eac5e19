package jkr.parser.lib.utils.www;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the tree of the elements of one tag in an XML / HTML text, ignoring all other tags. Tag
 * names match without regard to case. An end tag closes the innermost open element; an end tag
 * with nothing open is skipped; elements still open at the end of the text end there. Self-closing
 * tags and HTML void elements (br, img...) end with their own start tag.
 */
public class TagParser {

	private static final List<String> VOID_TAGS = Arrays.asList("area", "base", "br", "col", "embed", "hr",
			"img", "input", "link", "meta", "param", "source", "track", "wbr");

	private List<TagNode> tagNodes = new ArrayList<TagNode>();
	private List<TagNode> topTagNodes = new ArrayList<TagNode>();

	/**
	 * Parses the input for the given tag, replacing the nodes of an earlier parse.
	 */
	public void parseTag(String input, String tag) {
		tagNodes = new ArrayList<TagNode>();
		topTagNodes = new ArrayList<TagNode>();
		// The lookahead requires space, '/' or '>' after the name, so tag "b" does not match "<br"
		// or "<body". Pattern.quote takes the name literally. Group 1 is "/" only for an end tag.
		Pattern p = Pattern.compile("<(/?)" + Pattern.quote(tag) + "(?=[\\s/>])[^>]*>", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(input);
		LinkedList<TagNode> open = new LinkedList<TagNode>();
		boolean isVoid = VOID_TAGS.contains(tag.toLowerCase());
		while (m.find()) {
			if (m.group(1).equals("/")) {
				// Pops the innermost open element. Its end is the index of the end tag's '>'.
				if (!open.isEmpty()) open.pop().setPosEnd(m.end() - 1);
				continue;
			}
			// peek is null when nothing is open, so the node has no parent.
			TagNode node = new TagNode(tag, m.start(), open.peek());
			tagNodes.add(node);
			if (open.isEmpty()) topTagNodes.add(node);
			// Void and self-closing elements are never pushed. A later end tag for them finds
			// nothing open and is skipped.
			if (isVoid || m.group().endsWith("/>")) {
				node.setPosEnd(m.end() - 1);
			} else {
				open.push(node);
			}
		}
		// Unclosed elements end at the last character. An empty input gives -1, but then there are
		// no nodes.
		for (TagNode node : open) node.setPosEnd(input.length() - 1);
	}

	/** All nodes in the order of their start tags. */
	public List<TagNode> getTagNodes() {
		return tagNodes;
	}

	/** The nodes not nested in another node of the tag. */
	public List<TagNode> getTopTagNodes() {
		return topTagNodes;
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		for (TagNode node : tagNodes) out.append(node).append("\n");
		return out.toString();
	}

}
